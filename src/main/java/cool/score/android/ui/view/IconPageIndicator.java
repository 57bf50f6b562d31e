/*
 * Draws a centred row of dots, one per page of the pager given to setViewPager, and fills the dot
 * at selected. A listener added to the pager maps each position through toShown, which for a
 * NewsListHeaderViewPager turns the pager's position into the adapter's; it then updates selected
 * and passes the call on to the listener set here. count and selected are read from the pager only
 * in notifyChanged, which setViewPager calls once; nothing here watches the adapter.
 */
package cool.score.android.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * A row of dots under a ViewPager, one per page, the dot of the page shown filled. For a
 * NewsListHeaderViewPager the dots count the adapter's pages, not the copies it adds. The page
 * change listener set here hears the pager's page changes, in the same (adapter) positions.
 */
public class IconPageIndicator extends View {

    private final Paint normalPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Dot radius, 3 dp; the gap between dots is one diameter.
     */
    private final float radius;
    private final float gap;
    private ViewPager viewPager;
    private ViewPager.OnPageChangeListener listener;
    private int count;
    private int selected;

    public IconPageIndicator(Context context) {
        this(context, null);
    }

    public IconPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        radius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics());
        gap = radius * 2;
        normalPaint.setColor(0x80ffffff);
        selectedPaint.setColor(0xffffffff);
    }

    public void setViewPager(ViewPager pager) {
        viewPager = pager;
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (listener != null) {
                    listener.onPageScrolled(toShown(position), positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                // When a NewsListHeaderViewPager settles on its copy at position 0, this already
                // marks the last dot before the pager jumps to the real page.
                selected = toShown(position);
                invalidate();
                if (listener != null) {
                    listener.onPageSelected(selected);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (listener != null) {
                    listener.onPageScrollStateChanged(state);
                }
            }
        });
        notifyChanged();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.listener = listener;
    }

    /**
     * The pager's pages changed: the dots are counted again.
     */
    public void notifyChanged() {
        // The copies a NewsListHeaderViewPager adds are left out of the count.
        if (viewPager instanceof NewsListHeaderViewPager) {
            count = ((NewsListHeaderViewPager) viewPager).getRealCount();
        } else {
            count = viewPager != null && viewPager.getAdapter() != null ? viewPager.getAdapter().getCount() : 0;
        }
        selected = viewPager != null ? toShown(viewPager.getCurrentItem()) : 0;
        requestLayout();
        invalidate();
    }

    private int toShown(int position) {
        if (viewPager instanceof NewsListHeaderViewPager) {
            return ((NewsListHeaderViewPager) viewPager).getRealPosition(position);
        }
        return position;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Four dots of radius 3 dp with 6 dp gaps need 4*6 + 3*6 = 42 dp plus padding; max keeps
        // the gap term from going negative when there are no pages.
        int width = (int) (count * radius * 2 + Math.max(0, count - 1) * gap) + getPaddingLeft() + getPaddingRight();
        int height = (int) (radius * 2) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A single page shows no dot, though onMeasure still leaves room for one.
        if (count <= 1) {
            return;
        }
        float total = count * radius * 2 + (count - 1) * gap;
        // The row is centred on the whole view width, and x starts at the first dot's centre.
        float x = (getWidth() - total) / 2 + radius;
        float y = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            canvas.drawCircle(x, y, radius, i == selected ? selectedPaint : normalPaint);
            x += radius * 2 + gap;
        }
    }
}
