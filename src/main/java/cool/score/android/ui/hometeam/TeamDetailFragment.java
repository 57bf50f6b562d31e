package cool.score.android.ui.hometeam;

import cool.score.android.io.model.Team;

/**
 * The community page of a followed team: the posts of the team's group, switched to another team
 * on request and reloaded from the top on refresh.
 */
public class TeamDetailFragment extends HomeTeamFansSquareListFragment
        implements RefreshableFragment, TeamSelectListener {

    @Override
    public void onTeamSelected(Team team) {
        if (team != null) {
            changeTeam(team.getId());
        }
    }

    @Override
    public void refresh() {
        scrollToTop();
        setLoadState(true, true);
    }
}
