package cool.score.android.ui.hometeam;

/**
 * The news page of a followed team: the team's feed, reloaded from the top on refresh.
 */
public class TeamSummaryFragment extends HomeTeamNewsFragment implements RefreshableFragment {

    @Override
    public void refresh() {
        scrollToTop();
        setLoadState(true, true);
    }
}
