package cool.score.android.ui.hometeam;

import android.net.Uri;
import android.view.View;

import cool.score.android.io.model.Team;
import cool.score.android.ui.widget.CenterViewPager;

/**
 * A team swiped or tapped to the centre of the header becomes the shown team: the header takes its
 * cover and logo, the new-post button hides until a page asks for it, and the pages are built again
 * for that team.
 */
class CenterPageChangeListener implements CenterViewPager.OnPageChangeListener {

    private final MyTeamAttentionActivity activity;

    CenterPageChangeListener(MyTeamAttentionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        if (position == activity.currentTeamIndex || position >= activity.teams.size()) {
            return;
        }
        activity.currentTeamIndex = position;
        Team team = activity.teams.get(position);
        activity.mFloatingActionButton.setVisibility(View.GONE);
        activity.mCover.setImageURI(Uri.parse(team.getBackground() + ""));
        activity.mTitleLogo.setImageURI(Uri.parse(team.getLogo() + ""));
        activity.resetFragments();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
