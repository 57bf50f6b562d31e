/*
 * Builds one equal-weight TextView per title and keeps state fed by a pager listener: selected
 * plus offset place the underline during a swipe, and highlight recolours the titles once a page
 * is selected. setViewPager and setTabItemTitles can be called in either order, since each
 * re-applies the highlight to the titles that exist. The underline is drawn in dispatchDraw after
 * the children, so it lies over them along the bottom edge.
 */
package cool.score.android.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import cool.score.android.R;

/**
 * A row of equal tab titles over a ViewPager, with a line under the page shown that follows the
 * swipe. A tap on a title turns to its page; the title of the page shown is highlighted.
 */
public class ViewPagerIndicator extends LinearLayout {

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int lineHeight;
    private final int normalColor;
    private final int selectedColor;
    private ViewPager viewPager;
    /**
     * The page on the left side of a swipe, as onPageScrolled reports it. Together with offset it
     * gives the underline's place in tab widths.
     */
    private int selected;
    private float offset;

    public ViewPagerIndicator(Context context) {
        this(context, null);
    }

    public ViewPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setWillNotDraw(false);
        lineHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2,
                getResources().getDisplayMetrics());
        normalColor = ContextCompat.getColor(context, R.color.c_999999);
        selectedColor = ContextCompat.getColor(context, R.color.c_3b424c);
        linePaint.setColor(ContextCompat.getColor(context, R.color.c_fed700));
    }

    public void setTabItemTitles(List<String> titles) {
        removeAllViews();
        for (int i = 0; i < titles.size(); i++) {
            final int index = i;
            TextView title = new TextView(getContext());
            title.setText(titles.get(i));
            title.setGravity(Gravity.CENTER);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            title.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (viewPager != null) {
                        viewPager.setCurrentItem(index);
                    }
                }
            });
            // A width of 0 with weight 1 gives each title an equal share of the row.
            addView(title, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        // Titles set after the pager is attached still get the current page's colours.
        highlight(selected);
    }

    /**
     * Follows pager from now on, starting with page position shown as selected.
     */
    public void setViewPager(ViewPager pager, int position) {
        viewPager = pager;
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Called repeatedly during a swipe. Example: halfway from page 1 to page 2 gives
                // selected 1 and offset 0.5, which moves the line to 1.5 tab widths.
                selected = position;
                offset = positionOffset;
                invalidate();
            }

            @Override
            public void onPageSelected(int position) {
                // Colours change only once a page is selected, not during the drag.
                highlight(position);
            }
        });
        selected = position;
        offset = 0;
        // The line starts on position without waiting for a scroll report.
        highlight(position);
    }

    private void highlight(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof TextView) {
                ((TextView) child).setTextColor(i == position ? selectedColor : normalColor);
            }
            // The selected state is set as well, so title backgrounds that use state lists follow
            // the page.
            child.setSelected(i == position);
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (getChildCount() == 0) {
            return;
        }
        // Example: a width of 900 with 3 tabs gives a tabWidth of 300. Selected 1 with offset 0.5
        // draws the line from 450 to 750, lineHeight tall, at the bottom.
        float tabWidth = (float) getWidth() / getChildCount();
        float left = tabWidth * (selected + offset);
        canvas.drawRect(left, getHeight() - lineHeight, left + tabWidth, getHeight(), linePaint);
    }
}
