package cool.score.android.ui.hometeam;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;

import cool.score.android.ui.match.MatchListFragment;

import java.util.Locale;

/**
 * The pages of the followed-teams screen for the team shown in the header: 0 the team's news, 1 the
 * posts of its group, 2 its statistics, 3 the followed teams' matches, 4 its players. Pages are kept
 * in the activity's fields until the team changes (resetFragments), and every page reports its
 * scrolling here so the header folds and unfolds.
 */
class TeamFragmentPagerAdapter extends FragmentStatePagerAdapter implements ScrollListener {

    private final MyTeamAttentionActivity activity;

    TeamFragmentPagerAdapter(MyTeamAttentionActivity activity, FragmentManager fm) {
        super(fm);
        this.activity = activity;
    }

    private String getTeamId() {
        return activity.teams.get(activity.currentTeamIndex).getId();
    }

    @Override
    public Fragment getItem(int position) {
        String teamId = getTeamId();
        if (position == 0) {
            if (activity.teamSummaryFragment == null) {
                TeamSummaryFragment fragment = new TeamSummaryFragment();
                Bundle args = new Bundle();
                args.putString("param_teamId", teamId);
                args.putBoolean("is_show_home_team", false);
                fragment.setArguments(args);
                fragment.setHeaderListener(this);
                fragment.setPosition(position);
                activity.teamSummaryFragment = fragment;
            }
            return activity.teamSummaryFragment;
        } else if (position == 1) {
            if (activity.teamDetailFragment == null) {
                TeamDetailFragment fragment = new TeamDetailFragment();
                Bundle args = new Bundle();
                args.putString("param_teamId", teamId);
                fragment.setArguments(args);
                fragment.setScrollListener(this);
                fragment.setPosition(position);
                activity.teamDetailFragment = fragment;
                activity.teamSelectListener = fragment;
            }
            return activity.teamDetailFragment;
        } else if (position == 2) {
            if (activity.teamInfoFragment == null) {
                TeamInfoFragment fragment = new TeamInfoFragment();
                fragment.setUrl(String.format(Locale.getDefault(),
                        "https://api.matchfeed.example/team_count.html?teamid=%s", teamId));
                fragment.setShowTitleBar(false);
                fragment.setScrollListener(this);
                fragment.setPosition(position);
                activity.teamInfoFragment = fragment;
            }
            return activity.teamInfoFragment;
        } else if (position == 3) {
            if (activity.matchListFragment == null) {
                MatchListFragment fragment = new MatchListFragment();
                Bundle args = new Bundle();
                args.putString("match_list_key", "subscribe");
                fragment.setArguments(args);
                activity.matchListFragment = fragment;
            }
            return activity.matchListFragment;
        } else {
            TeamInfoFragment fragment = new TeamInfoFragment();
            fragment.setUrl(String.format(Locale.getDefault(),
                    "https://api.matchfeed.example/team_playerlist.html?teamid=%s", teamId));
            fragment.setShowTitleBar(false);
            fragment.setScrollListener(this);
            fragment.setPosition(position);
            return fragment;
        }
    }

    /**
     * Every page counts as changed, so after a team change the pages are built again for the new
     * team.
     */
    @Override
    public int getItemPosition(Object object) {
        return PagerAdapter.POSITION_NONE;
    }

    @Override
    public int getCount() {
        return activity.tabTitles.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return activity.tabTitles.get(position);
    }

    @Override
    public void onTopReached(int position) {
        activity.expandHeader(position);
    }

    @Override
    public void onScrollDown() {
        activity.collapseHeader();
    }
}
