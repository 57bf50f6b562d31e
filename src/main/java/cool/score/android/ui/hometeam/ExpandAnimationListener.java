package cool.score.android.ui.hometeam;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Listens to the header's folding: once the header is folded under the title bar, the team
 * switcher is hidden so it takes no taps there.
 */
class ExpandAnimationListener extends AnimatorListenerAdapter {

    private final MyTeamAttentionActivity activity;

    ExpandAnimationListener(MyTeamAttentionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (activity.mCenterViewPager != null) {
            activity.mCenterViewPager.setVisibility(View.INVISIBLE);
        }
    }
}
