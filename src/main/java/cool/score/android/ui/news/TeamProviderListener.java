package cool.score.android.ui.news;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import cool.score.android.io.model.TeamModel;
import cool.score.android.model.AccountModel;
import cool.score.android.model.Navigator;

/**
 * Tap on the home-team menu item: opens the first of the user's teams (the one the item shows),
 * or the team chooser when there is none or the user is logged out.
 */
class TeamProviderListener implements View.OnClickListener {

    private final MainNewsTabFragment fragment;

    TeamProviderListener(MainNewsTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        if (fragment.getActivity() == null) {
            return;
        }
        if (AccountModel.isLoggedIn() && TeamModel.getMyTeams().size() != 0) {
            Navigator.openTeam(fragment.getActivity(), TeamModel.getMyTeams().get(0));
        } else {
            Navigator.openTeamAttention(fragment.getActivity());
        }
    }
}
