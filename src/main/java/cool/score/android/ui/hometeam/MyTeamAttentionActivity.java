/*
 * Shows the teams returned by TeamModel.getMyTeams: a centered pager of team logos, a header with
 * the shown team's cover and logo, and a tabbed pager below with five tab titles. The list teams
 * and the index currentTeamIndex are shared state. The bus event handlers and onNewIntent reload
 * the list, pick the index, then call highlightCurrentTeam and updateHeader, which resets the tab
 * fragments. The header collapses and expands by animating the top margin of mAllView between two
 * view heights.
 */
package cool.score.android.ui.hometeam;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import cool.score.android.R;
import cool.score.android.event.HotTabSelectEvent;
import cool.score.android.event.SubscribeChangeEvent;
import cool.score.android.event.SubscribesChangedEvent;
import cool.score.android.io.model.Team;
import cool.score.android.io.model.TeamModel;
import cool.score.android.model.AccountModel;
import cool.score.android.model.NewsNavigator;
import cool.score.android.ui.common.BaseActivity;
import cool.score.android.ui.match.MatchListFragment;
import cool.score.android.ui.widget.CenterViewPager;
import cool.score.android.ui.widget.MarginTopLinearLayout;
import cool.score.android.ui.widget.ScalePageTransformer;
import cool.score.android.ui.widget.ViewPagerIndicator;

import de.greenrobot.event.EventBus;

import java.util.Arrays;
import java.util.List;

/**
 * 我的关注球队
 */
public class MyTeamAttentionActivity extends BaseActivity implements GroupTabCallback,
        TeamPageSelectListener{

    @Bind(R.id.my_team_tab_layout)
    TabLayout mTabLayout;

    @Bind(R.id.view_pager_indicator)
    ViewPagerIndicator mViewPagerIndicator;

    @Bind(R.id.view_pager)
    ViewPager mViewPager;

    @Bind(R.id.teams)
    CenterViewPager mCenterViewPager;

    @Bind(R.id.fab)
    FloatingActionButton mFloatingActionButton;

    @Bind(R.id.team_hot_team)
    MarginTopLinearLayout mAllView;

    @Bind(R.id.all_home_team)
    LinearLayout mAllHomeTeam;

    @Bind(R.id.title)
    RelativeLayout mTitle;

    @Bind(R.id.head_attention)
    TextView mAttention;

    @Bind(R.id.head_cover)
    SimpleDraweeView mCover;

    @Bind(R.id.head_logo)
    SimpleDraweeView mTitleLogo;

    /**
     * Created on the first collapse or expand and reused after that, so their start and end
     * margins are the view heights measured at that first call.
     */
    private ObjectAnimator collapseAnimator;
    private ObjectAnimator expandAnimator;
    private ObjectAnimator showLogoAnimator;
    private ObjectAnimator hideLogoAnimator;

    /**
     * Cached tab fragments; resetFragments sets them all to null when the shown team changes.
     */
    TeamSummaryFragment teamSummaryFragment;
    MatchListFragment matchListFragment;
    TeamInfoFragment teamInfoFragment;
    TeamDetailFragment teamDetailFragment;

    private FragmentStatePagerAdapter pagerAdapter;

    /**
     * Five titles handed to mViewPagerIndicator; Arrays.asList makes the list fixed in size.
     */
    java.util.List<String> tabTitles;

    private CenterTeamAdapter centerAdapter;
    /**
     * This same list object is passed to CenterTeamAdapter, and reloads clear and refill it in
     * place rather than replacing it, so every holder of the reference sees the new entries.
     */
    List<Team> teams;

    /**
     * Last index reported through onSelectedIndexChanged; 0 keeps the fab hidden, and createAction
     * passes the value to the create screen.
     */
    private int selectedIndex;
    /**
     * Position of the shown team in teams; it starts at 0, so the first team in the list is shown
     * first.
     */
    int currentTeamIndex;

    /**
     * Told of the shown team when the hot tab is selected; it is null until assigned and
     * resetFragments clears it, so each use checks for null.
     */
    TeamSelectListener teamSelectListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before binding, because the binder finds each field's view
        // in it.
        setContentView(R.layout.activity_my_team_attention);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);

        // initTeams must run before initPages, which reads teams and currentTeamIndex.
        initTeams();
        initPages();
    }

    @Override
    protected void initViews() {
    }

    /**
     * EventBus delivers this on the main thread. When the hot tab becomes selected, the lower
     * pager moves to its second page and the listener is told which team is shown.
     */
    public void onEventMainThread(HotTabSelectEvent event) {
        if (event.selected) {
            mViewPager.setCurrentItem(1);
            if (teamSelectListener != null) {
                teamSelectListener.onTeamSelected(teams.get(currentTeamIndex));
            }
        }
    }

    /**
     * EventBus delivers this on the posting thread. If the shown team is no longer followed, the
     * list is reloaded and the first team shown, or the screen closes when none remain.
     */
    public void onEvent(SubscribesChangedEvent event) {
        // 当前显示的球队ID
        String currentTeamId = teams.get(currentTeamIndex).getId();
        if (TeamModel.getFollowTeam(currentTeamId) == null) {
            teams.clear();
            teams.addAll(TeamModel.getMyTeams());
            if (teams.size() == 0) {
                finish();
            } else {
                currentTeamIndex = 0;
                centerAdapter.setSelectedPosition(currentTeamIndex);
                highlightCurrentTeam();
                updateHeader();
            }
        } else {
            // 当前显示的队伍还在关注列表中
            List<Team> myTeams = TeamModel.getMyTeams();
            // Reached only when the shown team is still followed. If it has become the last entry
            // and was not already last, the index follows it to the end. Example: three teams,
            // index 0 shown, and that team is now last gives index 2. In every other case the
            // index is looked up by the team id in the new list.
            String lastAttentionFollowingTeamLongID = myTeams.get(myTeams.size() - 1).getId();
            // 当前球队移到了列表末尾
            if (lastAttentionFollowingTeamLongID.equals(currentTeamId) && teams.size() - 1 != currentTeamIndex) {
                currentTeamIndex = myTeams.size() - 1;
            }
            // Ids are compared so that a null id matches only a null id; the first match sets the
            // index.
            for (int i = 0; i < myTeams.size(); i++) {
                if (currentTeamId != null ? currentTeamId.equals(myTeams.get(i).getId())
                        : myTeams.get(i).getId() == null) {
                    currentTeamIndex = i;
                    break;
                }
            }
            // The list is refilled before the adapter and header are updated, so they read the new
            // order.
            teams.clear();
            teams.addAll(myTeams);
            centerAdapter.setSelectedPosition(currentTeamIndex);
            highlightCurrentTeam();
            updateHeader();
        }
    }

    /**
     * A single subscription change takes the same reload path as a new intent.
     */
    public void onEvent(SubscribeChangeEvent event) {
        refreshTeams();
    }

    /**
     * 重新获取关注球队数据，并刷新页面
     */
    private void refreshTeams() {
        // The shown team is looked up among followed teams before the reload; a non-null result
        // means it is still followed, and its new position is found by id. Example: teams A, B, C
        // with index 1 (B) and A unfollowed gives the list B, C, and the loop sets the index to 0.
        if (teams.size() > 0) {
            Team selectTeam = TeamModel.getFollowTeam(teams.get(currentTeamIndex).getId());
            //重新获取数据
            teams.clear();
            teams.addAll(TeamModel.getMyTeams());
            if (selectTeam != null) {
                for (int i = 0; i < teams.size(); i++) {
                    if (selectTeam.getId() != null ? selectTeam.getId().equals(teams.get(i).getId())
                            : teams.get(i).getId() == null) {
                        currentTeamIndex = i;
                        break;
                    }
                }
                centerAdapter.setSelectedPosition(currentTeamIndex);
                highlightCurrentTeam();
                updateHeader();
            } else {
                // The shown team was dropped: close when nothing is followed, else fall back to
                // the first team.
                if (teams.size() == 0) {
                    finish();
                } else {
                    currentTeamIndex = 0;
                    centerAdapter.setSelectedPosition(currentTeamIndex);
                    highlightCurrentTeam();
                    updateHeader();
                }
            }
        } else {
            // An empty list at entry closes the screen without reloading.
            finish();
        }
    }

    /**
     * highlight 当前队伍
     */
    private void highlightCurrentTeam() {
        // Center pages are tagged with their team id; when no view carries the tag, nothing is
        // highlighted.
        View v = mCenterViewPager.findViewWithTag(teams.get(currentTeamIndex).getId());
        if (v != null) {
            SimpleDraweeView logoImage = (SimpleDraweeView) v.findViewById(R.id.top_team_logo);
            TextView nameText = (TextView) v.findViewById(R.id.top_team_name);
            // The logo grows to 125 percent, and the logo and name become fully opaque.
            logoImage.setScaleX(1.25f);
            logoImage.setScaleY(1.25f);
            logoImage.setAlpha(1.0f);
            nameText.setAlpha(1.0f);
        }
    }

    @Override
    @Instrumented
    protected void onNewIntent(Intent intent) {
        // The intent is reported to the GrowingIO agent before normal handling.
        VdsAgent.onNewIntent(this, intent);
        super.onNewIntent(intent);
        // When this activity receives a new intent, the team list is reloaded and the header is
        // refreshed.
        refreshTeams();
    }

    @Override
    protected void onDestroy() {
        // Undoes both bindings made in onCreate: the view fields and the bus registration.
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    public void createAction(View view) {
        // When logged in, the create screen opens with the current selectedIndex; otherwise the
        // login screen opens.
        if (AccountModel.isLoggedIn()) {
            NewsNavigator.startCreate(this, selectedIndex);
        } else {
            NewsNavigator.startLogin(this);
        }
    }

    public void titleLogoAction(View view) {
        // Acts only when the logo is fully opaque, so taps while it is hidden or fading are
        // ignored; the fragment of the current tab must implement RefreshableFragment or the cast
        // fails.
        if (view.getAlpha() == 1.0f) {
            ((RefreshableFragment) pagerAdapter.getItem(mViewPager.getCurrentItem())).refresh();
        }
    }

    public void backAction(View view) {
        finish();
    }

    public void editAction(View view) {
        NewsNavigator.startEdit(this);
    }

    /**
     * 修改头部的信息
     */
    private void updateHeader() {
        // The fab is hidden and the center pager scrolls to the team. Appending the empty string
        // turns a null URL into the text "null", so Uri.parse never receives null.
        mFloatingActionButton.setVisibility(View.GONE);
        mCenterViewPager.setCurrentItem(currentTeamIndex, true);
        mCover.setImageURI(Uri.parse(teams.get(currentTeamIndex).getBackground() + ""));
        mTitleLogo.setImageURI(Uri.parse(teams.get(currentTeamIndex).getLogo() + ""));
        // Ends by resetting the tab fragments, which also moves the lower pager back to page 0.
        resetFragments();
    }

    private void initTeams() {
        teams = TeamModel.getMyTeams();
        tabTitles = Arrays.asList(getString(R.string.team_news), getString(R.string.team_strength),
                getString(R.string.team_benches), getString(R.string.team_results), getString(R.string.team_table)
        );
    }

    private void initPages() {
        // With the index still at 0, this closes the screen only when no team is followed.
        if (currentTeamIndex >= teams.size()) {
            finish();
        } else {
            mCover.setImageURI(Uri.parse(teams.get(currentTeamIndex).getBackground() + ""));
            mTitleLogo.setImageURI(Uri.parse(teams.get(currentTeamIndex).getLogo() + ""));
            initCenterViewPager();
            initViewPager();
        }
    }

    private void initViewPager() {
        pagerAdapter = new TeamFragmentPagerAdapter(this, getSupportFragmentManager());
        mViewPager.setAdapter(pagerAdapter);
        // Keeps two tab pages on each side of the current one alive.
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.setCurrentItem(0);
        mViewPager.addOnPageChangeListener(new TeamPageChangeListener(this));
        mViewPagerIndicator.setTabItemTitles(tabTitles);
        mViewPagerIndicator.setViewPager(mViewPager, 0);
        // The custom indicator and the TabLayout are both driven by the same pager.
        mTabLayout.setupWithViewPager(mViewPager);
    }

    private void initCenterViewPager() {
        centerAdapter = new CenterTeamAdapter(this, teams);
        mCenterViewPager.setAdapter(centerAdapter);
        // Passing true makes the pager draw its pages in reverse order while the transformer sets
        // each page's look from its scroll position.
        mCenterViewPager.setPageTransformer(true, new ScalePageTransformer());
        mCenterViewPager.setOnPageChangeListener(new CenterPageChangeListener(this));
    }

    /**
     * 清空当前页面持有的 fragment，并回到第一页重新加载
     */
    final void resetFragments() {
        // Dropping these references makes the tabs fetch fresh fragments for the new team once the
        // adapter is notified.
        teamSummaryFragment = null;
        teamSelectListener = null;
        teamInfoFragment = null;
        matchListFragment = null;
        teamDetailFragment = null;
        mViewPager.setCurrentItem(0);
        pagerAdapter.notifyDataSetChanged();
    }

    @Override
    public void onSelectedIndexChanged(int index) {
        selectedIndex = index;
        updateFabVisibility();
    }

    final void updateFabVisibility() {
        if (mFloatingActionButton != null) {
            // Example: tab 1 with selectedIndex 2 shows the fab, while tab 2, or selectedIndex 0,
            // hides it. The null checks cover calls made before binding or after unbind.
            if (mViewPager != null && (mViewPager.getCurrentItem() == 0 || mViewPager.getCurrentItem() == 1) && selectedIndex != 0) {
                mFloatingActionButton.setVisibility(View.VISIBLE);
            } else {
                mFloatingActionButton.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void collapseHeader() {
        // Runs only when the header is fully expanded, meaning the margin equals the team header
        // height. The margin then animates down to the title bar height over 300 ms while the
        // title logo fades in.
        if (mAllView.getMarginTop() == mAllHomeTeam.getHeight()) {
            if (collapseAnimator == null) {
                collapseAnimator = ObjectAnimator.ofInt(mAllView, "marginTop",
                        mAllHomeTeam.getHeight(), mTitle.getHeight());
                collapseAnimator.setDuration(300);
                collapseAnimator.addListener(new ExpandAnimationListener(this));
            }

            if (showLogoAnimator == null) {
                showLogoAnimator = ObjectAnimator.ofFloat(mTitleLogo, "alpha", 0f, 1f);
                showLogoAnimator.setDuration(300);
            }

            // Starts only when neither margin animation is running, so a collapse and an expand
            // never overlap.
            if (!collapseAnimator.isRunning() && (expandAnimator == null || !expandAnimator.isRunning())) {
                showLogoAnimator.start();
                collapseAnimator.start();
            }
        }
    }

    @Override
    public void expandHeader(int pageIndex) {
        // Only the visible tab can expand the header, and only from the fully collapsed margin;
        // the margin grows back to the team header height while the logo fades out.
        if (pageIndex == mViewPager.getCurrentItem() && mAllView.getMarginTop() == mTitle.getHeight()) {
            if (expandAnimator == null) {
                expandAnimator = ObjectAnimator.ofInt(mAllView, "marginTop", mTitle.getHeight(), mAllHomeTeam.getHeight());
                expandAnimator.setDuration(300);
                expandAnimator.addListener(new CollapseAnimationListener(this));
            }

            if (hideLogoAnimator == null) {
                hideLogoAnimator = ObjectAnimator.ofFloat(mTitleLogo, "alpha", 1f, 0f);
                hideLogoAnimator.setDuration(300);
            }

            // The same guard as in collapseHeader applies, so a request made mid-animation is
            // dropped rather than queued.
            if (!expandAnimator.isRunning() && (collapseAnimator == null || !collapseAnimator.isRunning())) {
                hideLogoAnimator.start();
                expandAnimator.start();
            }
        }
    }

}
