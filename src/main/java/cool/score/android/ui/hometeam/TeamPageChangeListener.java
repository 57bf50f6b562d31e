package cool.score.android.ui.hometeam;

import android.support.v4.view.ViewPager;

/**
 * Tells the followed-teams screen which page is shown, which decides whether the new-post button
 * shows.
 */
class TeamPageChangeListener implements ViewPager.OnPageChangeListener {

    private final TeamPageSelectListener listener;

    TeamPageChangeListener(MyTeamAttentionActivity activity) {
        this.listener = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        listener.onSelectedIndexChanged(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
