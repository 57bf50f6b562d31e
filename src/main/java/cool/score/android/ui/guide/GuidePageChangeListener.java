package cool.score.android.ui.guide;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Shows the enter button only while the last intro page is on screen.
 */
class GuidePageChangeListener extends ViewPager.SimpleOnPageChangeListener {

    private final GuideActivity activity;
    private final View button;

    GuidePageChangeListener(GuideActivity activity, View button) {
        this.activity = activity;
        this.button = button;
        // The listener is added while page 0 is shown, so the button starts in the state of page 0.
        onPageSelected(0);
    }

    @Override
    public void onPageSelected(int position) {
        button.setVisibility(position == activity.pageIcons.length - 1 ? View.VISIBLE : View.GONE);
    }
}
