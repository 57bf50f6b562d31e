/*
 * Hosts the news column tabs: a ViewPager fed by a NewsPagerAdapter and linked to a TabLayout,
 * with a home-team action provider in the options menu. The column list is copied from ColumnModel
 * in onCreate and refilled on ColumnsChangedEvent, after which the tab whose name equals
 * currentTitle is selected again. The fragment is registered with EventBus from onViewCreated
 * until onDestroyView, so TabSelectEvent2 and ColumnsChangedEvent reach it only in that span.
 * onStart posts the current column's key, and the team provider is refreshed both when the menu is
 * built and on each resume.
 */
package cool.score.android.ui.news;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cool.score.android.R;
import cool.score.android.event.ColumnSelectEvent;
import cool.score.android.event.ColumnsChangedEvent;
import cool.score.android.event.TabSelectEvent2;
import cool.score.android.io.model.Column;
import cool.score.android.io.model.Team;
import cool.score.android.io.model.TeamModel;
import cool.score.android.model.ColumnModel;
import cool.score.android.model.LoginState;
import cool.score.android.ui.MainActivity;
import cool.score.android.ui.hometeam.TeamMenuProvider;
import cool.score.android.ui.common.BaseFragment;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class MainNewsTabFragment extends BaseFragment {

    /**
     * Created in onCreateOptionsMenu; while still null, updateTeamProvider does nothing, which
     * covers resumes before the menu exists.
     */
    private TeamMenuProvider teamProvider;
    /**
     * Cached first entry of TeamModel.getMyTeams(); kept across updates and replaced only when
     * that first team's id changes.
     */
    private Team myTeam;

    @Bind(R.id.tablayout) TabLayout tablayout;
    @Bind(R.id.viewpager) ViewPager viewpager;
    @Bind(R.id.main_news_navigation) ImageView navigationImage;

    FragmentStatePagerAdapter pagerAdapter;
    /**
     * Name of the selected column, used to find the same tab again after the column list is
     * rebuilt.
     */
    String currentTitle;

    /**
     * Cleared and refilled in place rather than reassigned, so anything holding this list
     * reference sees the new columns.
     */
    List<Column> columns = new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

        columns.addAll(ColumnModel.getColumns());
    }

    @Override public void onStart() {
        super.onStart();
        // The size check skips the post when the current index has no column, e.g. an empty list
        // with current item 0.
        if (columns.size() > viewpager.getCurrentItem()) {
            EventBus.getDefault().post(new ColumnSelectEvent(columns.get(viewpager.getCurrentItem()).getKey()));
        }
    }

    @Override public void onResume() {
        super.onResume();
        updateTeamProvider();
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedState) {
        View view = inflater.inflate(R.layout.main_news_layout, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.main_with_team_fragment_menu, menu);
        MenuItem item = menu.findItem(R.id.action_provider_home_team);

        teamProvider = new TeamMenuProvider(getActivity(), new TeamProviderListener(this));
        MenuItemCompat.setActionProvider(item, teamProvider);
        updateTeamProvider();
    }


    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        EventBus.getDefault().register(this);

        // Built once per fragment instance and reattached to each newly inflated ViewPager when
        // the view is recreated.
        if (pagerAdapter == null) {
            pagerAdapter = new NewsPagerAdapter(this, getChildFragmentManager());
        }
        viewpager.setAdapter(pagerAdapter);
        viewpager.setOffscreenPageLimit(1);

        tablayout.setupWithViewPager(viewpager);
        viewpager.addOnPageChangeListener(new NewsPageChangeListener(this));
        navigationImage.setOnClickListener(new NavigationClickListener(this));

        // This initial literal must equal some column name, or onEventMainThread finds no match
        // and reselects no tab after a refresh.
        currentTitle = "头条";
    }

    /**
     * index must be a valid position in columns, since columns.get throws otherwise; with the view
     * unbound nothing changes, not even currentTitle.
     */
    public void selectTab(int index) {
        if (viewpager != null) {
            viewpager.setCurrentItem(index);
            currentTitle = columns.get(index).getName();
        }
    }

    public void onEvent(TabSelectEvent2 event) {
        // After switching tabs the host is told the column changed, but only when it is a
        // MainActivity.
        selectTab(event.position);
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).onNewsColumnChanged();
        }
    }

    /**
     * Shows the first of the user's teams when logged in with at least one team, and clears the
     * provider otherwise. Example: cached team id 5 with the first team now id 7 replaces myTeam
     * with the id-7 team before setTeam; matching ids reuse the cached object.
     */
    private void updateTeamProvider() {
        if (teamProvider != null) {
            if (LoginState.isLoggedIn() && TeamModel.getMyTeams().size() != 0) {
                if (myTeam != null) {
                    if (myTeam.getId() != TeamModel.getMyTeams().get(0).getId()) {
                        myTeam = TeamModel.getMyTeams().get(0);
                    }
                    teamProvider.setTeam(myTeam);
                } else {
                    myTeam = TeamModel.getMyTeams().get(0);
                    teamProvider.setTeam(myTeam);
                }
            } else {
                teamProvider.clearTeam();
            }
        }
    }

    public int getCurrentTabIndex() {
        // Returns -2 once onDestroyView has unbound the views and viewpager is null.
        return viewpager != null ? viewpager.getCurrentItem() : -2;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the view fields, which the null checks in selectTab and
        // getCurrentTabIndex rely on.
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }

    public void onEventMainThread(ColumnsChangedEvent event) {
        // Runs on the main thread, so the pager can be updated directly; the adapter is notified
        // first so the pager knows the new page count before selectTab moves to a position.
        columns.clear();
        columns.addAll(ColumnModel.getColumns());
        if (pagerAdapter != null) {
            pagerAdapter.notifyDataSetChanged();
        }

        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).onNewsColumnChanged();
        }

        // Linear search by name where the first match wins; with no match the pager keeps whatever
        // position it had.
        for (int i = 0; i < columns.size(); i++) {
            if (columns.get(i).getName().equals(currentTitle)) {
                selectTab(i);
                break;
            }
        }
    }
}
