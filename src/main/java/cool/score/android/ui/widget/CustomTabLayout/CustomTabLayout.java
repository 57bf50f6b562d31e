/*
 * Builds one TextView per adapter page in a horizontal LinearLayout inside the scroll view, and
 * rebuilds them whenever the adapter reports a change. Page changes arrive through
 * pageChangeListener: onPageScrolled stores the page and offset that dispatchDraw uses to slide
 * the underline between tabs, and onPageSelected restyles the tabs through selectTab, which
 * informs the OnTabSelectedListener and scrolls the tab to the middle. Taps go the other way and
 * turn the pager, so a selection always returns through the pager's callback. onMeasure decides on
 * each pass whether the tabs share the width equally or keep their natural widths and scroll.
 */
package cool.score.android.ui.widget.CustomTabLayout;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import cool.score.android.R;

/**
 * Tabs over a ViewPager, one per page titled with the adapter's page title, in a row that scrolls
 * when it is wider than the view and shares the width out otherwise. The selected tab's title is
 * highlighted and underlined by a line that follows the swipe. A tap on a tab turns to its page.
 */
public class CustomTabLayout extends HorizontalScrollView {

    private final LinearLayout strip;
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int indicatorHeight;
    private final int tabPadding;
    private final int normalColor;
    private final int selectedColor;
    /**
     * Holds the tabs in the strip's child order, so index i is page i.
     */
    private final List<Tab> tabs = new ArrayList<>();

    private ViewPager viewPager;
    private PagerAdapter pagerAdapter;
    private OnTabSelectedListener onTabSelectedListener;
    /**
     * -1 when no tab is selected, so the next selectTab counts as a change.
     */
    private int selectedPosition = -1;
    /**
     * The page the underline starts from, and how far (0 to 1) it has moved toward the next page.
     */
    private int scrollPosition;
    private float scrollOffset;

    private final DataSetObserver adapterObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            // Any change to the pages rebuilds every tab and reselects the pager's current page.
            populateTabs();
        }

        @Override
        public void onInvalidated() {
            populateTabs();
        }
    };

    private final ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            scrollPosition = position;
            scrollOffset = positionOffset;
            invalidate();
        }

        @Override
        public void onPageSelected(int position) {
            selectTab(position);
        }
    };

    public CustomTabLayout(Context context) {
        this(context, null);
    }

    public CustomTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setHorizontalScrollBarEnabled(false);
        // Lets the strip stretch to the view's width when the tabs are narrower, which the shared
        // widths set in onMeasure rely on.
        setFillViewport(true);
        setWillNotDraw(false);
        strip = new LinearLayout(context);
        strip.setOrientation(LinearLayout.HORIZONTAL);
        addView(strip, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        indicatorHeight = dp(2);
        tabPadding = dp(12);
        normalColor = ContextCompat.getColor(context, R.color.c_999999);
        selectedColor = ContextCompat.getColor(context, R.color.c_3b424c);
        indicatorPaint.setColor(ContextCompat.getColor(context, R.color.c_fed700));
    }

    public void setupWithViewPager(ViewPager pager) {
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(pageChangeListener);
        }
        if (pagerAdapter != null) {
            pagerAdapter.unregisterDataSetObserver(adapterObserver);
        }
        viewPager = pager;
        // The adapter is read only once, here; an adapter set on the pager later is not followed.
        pagerAdapter = pager != null ? pager.getAdapter() : null;
        if (pager != null) {
            pager.addOnPageChangeListener(pageChangeListener);
        }
        if (pagerAdapter != null) {
            pagerAdapter.registerDataSetObserver(adapterObserver);
        }
        populateTabs();
    }

    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        onTabSelectedListener = listener;
    }

    public Tab getTabAt(int index) {
        return index >= 0 && index < tabs.size() ? tabs.get(index) : null;
    }

    private void populateTabs() {
        strip.removeAllViews();
        tabs.clear();
        // Reset so that selectTab below reports the current page as newly selected.
        selectedPosition = -1;
        if (pagerAdapter == null) {
            return;
        }
        for (int i = 0; i < pagerAdapter.getCount(); i++) {
            final int position = i;
            TextView title = new TextView(getContext());
            title.setGravity(Gravity.CENTER);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            title.setTextColor(normalColor);
            title.setPadding(tabPadding, 0, tabPadding, 0);
            title.setText(pagerAdapter.getPageTitle(i));
            title.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap on the selected tab only reports a reselect; any other tap turns the
                    // pager, and the selection comes back through onPageSelected.
                    if (position == selectedPosition) {
                        if (onTabSelectedListener != null) {
                            onTabSelectedListener.onTabReselected(tabs.get(position));
                        }
                    } else if (viewPager != null) {
                        viewPager.setCurrentItem(position);
                    }
                }
            });
            strip.addView(title, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
            tabs.add(new Tab(title));
        }
        // The underline and the selection start at the pager's current page, or at 0 when there is
        // no pager.
        scrollPosition = viewPager != null ? viewPager.getCurrentItem() : 0;
        scrollOffset = 0;
        selectTab(scrollPosition);
    }

    private void selectTab(int position) {
        // This covers an empty adapter and a pager position past the last tab.
        if (position < 0 || position >= tabs.size()) {
            return;
        }
        int previous = selectedPosition;
        selectedPosition = position;
        // Listeners hear onTabUnselected for the old tab before onTabSelected for the new one;
        // selecting the same tab again calls neither.
        if (previous >= 0 && previous < tabs.size() && previous != position) {
            tabs.get(previous).titleView.setTextColor(normalColor);
            tabs.get(previous).titleView.setSelected(false);
            if (onTabSelectedListener != null) {
                onTabSelectedListener.onTabUnselected(tabs.get(previous));
            }
        }
        Tab tab = tabs.get(position);
        tab.titleView.setTextColor(selectedColor);
        tab.titleView.setSelected(true);
        if (previous != position && onTabSelectedListener != null) {
            onTabSelectedListener.onTabSelected(tab);
        }
        final View tabView = tab.titleView;
        post(new Runnable() {
            @Override
            public void run() {
                // Posted so the tab's position is read after layout; a tab at left 500 and 100
                // wide in a 400 wide view scrolls to 350, which puts it in the middle, and the
                // scroll view keeps the scroll within its range.
                smoothScrollTo(tabView.getLeft() - (getWidth() - tabView.getWidth()) / 2, 0);
            }
        });
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Tabs that leave room share the whole width; tabs that do not fit keep theirs and scroll.
        int width = getMeasuredWidth();
        int count = strip.getChildCount();
        if (count == 0 || width == 0) {
            return;
        }
        int natural = 0;
        for (int i = 0; i < count; i++) {
            View child = strip.getChildAt(i);
            // These are the natural widths: each tab is measured with no width limit at the view's
            // height.
            child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
            natural += child.getMeasuredWidth();
        }
        boolean fill = natural < width;
        boolean changed = false;
        for (int i = 0; i < count; i++) {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) strip.getChildAt(i).getLayoutParams();
            // Shared widths come from weight 1 and width 0, so all tabs get equal parts whatever
            // their titles: two tabs of 80 and 100 in a 360 wide view each get 180.
            int newWidth = fill ? 0 : LinearLayout.LayoutParams.WRAP_CONTENT;
            float newWeight = fill ? 1 : 0;
            if (lp.width != newWidth || lp.weight != newWeight) {
                lp.width = newWidth;
                lp.weight = newWeight;
                changed = true;
            }
        }
        // The tabs were measured above for their natural widths, so the strip is always measured again.
        if (changed || count > 0) {
            strip.forceLayout();
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (scrollPosition < 0 || scrollPosition >= strip.getChildCount()) {
            return;
        }
        View current = strip.getChildAt(scrollPosition);
        float left = current.getLeft();
        float right = current.getRight();
        if (scrollOffset > 0 && scrollPosition + 1 < strip.getChildCount()) {
            View next = strip.getChildAt(scrollPosition + 1);
            // Moving halfway from a tab at 0..100 to one at 100..260 puts the line over 50..180.
            left += (next.getLeft() - left) * scrollOffset;
            right += (next.getRight() - right) * scrollOffset;
        }
        // The line covers the middle half of that span, so 50..180 is inset by 32.5 on each side
        // to 82.5..147.5, and it is drawn along the bottom edge.
        float inset = (right - left) / 4;
        canvas.drawRect(left + inset, getHeight() - indicatorHeight, right - inset, getHeight(), indicatorPaint);
    }

    private int dp(float value) {
        // The cast truncates, so 2.5 px becomes 2.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * One tab: its title view.
     */
    public static class Tab {
        private final TextView titleView;

        Tab(TextView titleView) {
            this.titleView = titleView;
        }

        public TextView getTitleTextView() {
            return titleView;
        }

        /**
         * Returns the tab so that calls can be chained.
         */
        public Tab setText(int resId) {
            titleView.setText(resId);
            return this;
        }
    }

    public interface OnTabSelectedListener {
        void onTabSelected(Tab tab);

        void onTabUnselected(Tab tab);

        /**
         * Only a tap on the tab that is already selected calls this.
         */
        void onTabReselected(Tab tab);
    }
}
