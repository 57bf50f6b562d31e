package cool.score.android.ui.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * A ViewPager that shows its page in the middle with a part of each neighbour on either side:
 * pages take two thirds of the width and a sixth is left free on each side. A PageTransformer
 * sees 0.25 for the middle page, -0.75 and 1.25 for its neighbours.
 */
public class CenterViewPager extends ViewPager {

    public CenterViewPager(Context context) {
        super(context);
        init();
    }

    public CenterViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setClipToPadding(false);
        setClipChildren(false);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        int side = w / 6;
        setPadding(side, getPaddingTop(), side, getPaddingBottom());
        super.onSizeChanged(w, h, oldw, oldh);
    }

    /**
     * Turns a page as it moves; position is its left edge from the pager's left edge, in page
     * widths.
     */
    public interface PageTransformer extends ViewPager.PageTransformer {
        @Override
        void transformPage(android.view.View page, float position);
    }
}
