package cool.score.android.ui.hometeam;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Listens to the header's unfolding: the team switcher shows again as soon as the header starts to
 * come back.
 */
class CollapseAnimationListener extends AnimatorListenerAdapter {

    private final MyTeamAttentionActivity activity;

    CollapseAnimationListener(MyTeamAttentionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        if (activity.mCenterViewPager != null) {
            activity.mCenterViewPager.setVisibility(View.VISIBLE);
        }
    }
}
