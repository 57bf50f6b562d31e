/*
 * Shows one team's page: a header with cover, logos, name, recent results and rank above a
 * five-tab pager of news, fans square, statistics, schedule and player pages. The tab fragments
 * call back through ScrollListener, and the activity collapses or expands the header by animating
 * the content's top margin. The news and fans square fragments also deliver header data through
 * onTeamHead, which fills the header and builds the Subscribes record that the follow button
 * saves. Follow changes are tracked in subscribeChanged and announced on EventBus in onDestroy,
 * which also undoes the registration made in onCreate.
 */
package cool.score.android.ui.match.team;

import android.animation.ObjectAnimator;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cool.score.android.R;
import cool.score.android.databinding.ActivityTeamBinding;
import cool.score.android.event.EnabledEvent;
import cool.score.android.event.SubscribesChangedEvent;
import cool.score.android.io.model.Subscribes;
import cool.score.android.io.model.Team;
import cool.score.android.io.model.TeamHeadMap;
import cool.score.android.model.AccountModel;
import cool.score.android.model.ToastHelper;
import cool.score.android.model.Navigator;
import cool.score.android.model.SubscribesDbHelper;
import cool.score.android.ui.common.BaseActivity;
import cool.score.android.ui.common.RequestListFragment;
import cool.score.android.ui.hometeam.HomeTeamFansSquareListFragment;
import cool.score.android.ui.hometeam.HomeTeamNewsFragment;
import cool.score.android.ui.hometeam.PlayerWebFragment;
import cool.score.android.ui.hometeam.SeasonWebFragment;
import cool.score.android.ui.hometeam.TeamMatchListFragment;
import cool.score.android.ui.hometeam.ScrollToTopListener;
import cool.score.android.ui.hometeam.ScrollListener;
import cool.score.android.ui.hometeam.TeamHeadCallback;
import cool.score.android.util.DisplayUtils;
import cool.score.android.util.PreferenceUtils;
import cool.score.android.util.RefreshUtils;

import de.greenrobot.event.EventBus;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class TeamActivity extends BaseActivity implements ScrollListener, TeamHeadCallback {
    private ActivityTeamBinding binding;
    private List<String> tabTitles;
    private HomeTeamNewsFragment newsFragment;
    private HomeTeamFansSquareListFragment fansSquareFragment;
    private SeasonWebFragment seasonFragment;
    private TeamMatchListFragment matchListFragment;
    private PlayerWebFragment playerFragment;
    private FragmentStatePagerAdapter pagerAdapter;
    /**
     * Taken from the Team extra when present, otherwise from the "param_team_id" extra. It keys
     * the cover preference, the subscription lookups and each fragment's arguments or URL.
     */
    private String teamId;
    private Team team;
    /**
     * Last known background image, cached in preferences per team so the cover can appear before
     * header data arrives. onTeamHead compares against it so an unchanged background is not
     * reloaded or saved again.
     */
    private String coverUrl;
    private ObjectAnimator collapseAnimator;
    private ObjectAnimator expandAnimator;
    /**
     * Length in milliseconds shared by the collapse and expand animators.
     */
    private final long animDuration = 300;
    /**
     * When true, the pager opens on the fans square tab (index 1) instead of news.
     */
    private boolean groupOpen;
    /**
     * Flipped on every follow or unfollow, so a follow followed by an unfollow leaves it false and
     * onDestroy posts nothing.
     */
    private boolean subscribeChanged;
    /**
     * Built in onTeamHead and null until header data arrives. Following is refused with a toast
     * while it is null.
     */
    private Subscribes subscribe;
    private boolean headLoaded = false;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before any event can arrive and paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        team = (Team) getIntent().getSerializableExtra("param_team");
        groupOpen = getIntent().getBooleanExtra("param_is_group_open", false);

        binding = DataBindingUtil.inflate(LayoutInflater.from(this), R.layout.activity_team, null, false);
        setContentView(binding.getRoot());
        // The order of this list must match the positions handled in getItem: 0 news, 1 fans
        // square, 2 statistics, 3 schedule, 4 players. getCount also comes from its size.
        tabTitles = Arrays.asList(getString(R.string.team_title_news), getString(R.string.team_title_group), getString(R.string.team_title_statistics), getString(R.string.team_title_schedule), getString(R.string.team_title_player));

        if (team == null) {
            teamId = getIntent().getStringExtra("param_team_id");
        } else {
            teamId = team.getId();
        }
        // The preference key is "team" plus the id, so id "42" reads "team42". The empty default
        // leaves the cover blank until onTeamHead supplies one.
        coverUrl = PreferenceUtils.getStringFrom("KEY_TEAM_COVER", "team" + teamId,
                "");

        setupViewPager();
    }

    @Override
    protected void initViews() {
        //do nothing
    }

    public void setupViewPager() {
        if (!TextUtils.isEmpty(coverUrl)) {
            binding.cover.setImageURI(coverUrl);
        }
        // Each tab fragment is created on first request and kept in a field. Later getItem calls
        // for the same position, such as the one in titleLogoAction, return the same instance.
        pagerAdapter = new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                if (position == 0) {
                    if (newsFragment == null) {
                        newsFragment = new HomeTeamNewsFragment();
                        Bundle bundle = new Bundle();
                        bundle.putString("param_teamId", teamId);
                        bundle.putBoolean("is_show_home_team", false);
                        newsFragment.setArguments(bundle);
                        // The news page reports scrolling through the header listener and also
                        // supplies the team header data.
                        newsFragment.setHeaderListener(TeamActivity.this);
                        newsFragment.setTeamHeadListener(TeamActivity.this);
                        // The position is handed back in onTopReached, so only the visible tab can
                        // expand the header.
                        newsFragment.setPosition(position);
                    }
                    return newsFragment;
                } else if (position == 1) {
                    if (fansSquareFragment == null) {
                        fansSquareFragment = new HomeTeamFansSquareListFragment();
                        Bundle bundle = new Bundle();
                        bundle.putString("param_teamId", teamId);
                        fansSquareFragment.setArguments(bundle);
                        fansSquareFragment.setScrollListener(TeamActivity.this);
                        fansSquareFragment.setTeamHeadListener(TeamActivity.this);
                        fansSquareFragment.setPosition(position);
                    }
                    return fansSquareFragment;
                } else if (position == 2) {
                    if (seasonFragment == null) {
                        seasonFragment = new SeasonWebFragment();
                        // The statistics page is a web page whose teamid query carries teamId.
                        // Pull-to-refresh is off, and it only reports scrolling.
                        seasonFragment.setUrl(String.format(Locale.getDefault(),
                                "https://api.app.example/team_count.html?teamid=%s", teamId));
                        seasonFragment.setRefreshEnabled(false);
                        seasonFragment.setScrollListener(TeamActivity.this);
                        seasonFragment.setPosition(position);
                    }
                    return seasonFragment;
                } else if (position == 3) {
                    if (matchListFragment == null) {
                        matchListFragment = new TeamMatchListFragment();
                        Bundle bundle = new Bundle();
                        bundle.putString("param_team_id", teamId);
                        matchListFragment.setArguments(bundle);
                        matchListFragment.setScrollListener(TeamActivity.this);
                        matchListFragment.setPosition(position);
                    }
                    return matchListFragment;
                } else if (position == 4) {
                    if (playerFragment == null) {
                        playerFragment = new PlayerWebFragment();
                        playerFragment.setUrl(String.format(Locale.getDefault(),
                                "https://api.app.example/team_playerlist.html?teamid=%s", teamId));
                        playerFragment.setRefreshEnabled(false);
                        playerFragment.setScrollListener(TeamActivity.this);
                        playerFragment.setPosition(position);
                    }
                    return playerFragment;
                } else {
                    // Fallback for positions outside 0 to 4, which getCount never yields.
                    return new Fragment();
                }
            }

            @Override
            public int getCount() {
                return tabTitles.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return tabTitles.get(position);
            }
        };
        binding.viewPager.setAdapter(pagerAdapter);
        // Keeps two pages on each side alive. From the middle tab (index 2), all five fragments
        // stay resident.
        binding.viewPager.setOffscreenPageLimit(2);
        // The indicator gets the same start index as the pager, so the highlighted tab matches the
        // shown page.
        if (groupOpen) {
            binding.viewPager.setCurrentItem(1);
            binding.viewPagerIndicator.setViewPager(binding.viewPager, 1);
        } else {
            binding.viewPager.setCurrentItem(0);
            binding.viewPagerIndicator.setViewPager(binding.viewPager, 0);
        }

        binding.viewPagerIndicator.setTabItemTitles(tabTitles);
        binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {


            }

            @Override
            public void onPageSelected(int position) {
                // Refresh the selected list page, except the schedule, when its cache has expired
                Object object = pagerAdapter.instantiateItem(null, position);
                // Web pages are not RequestListFragment, so only the news and fans square lists
                // can be refreshed here. Each is refreshed when RefreshUtils judges its cache key
                // older than its cache duration.
                if (object instanceof RequestListFragment) {
                    if (object instanceof TeamMatchListFragment) {
                        return;
                    }
                    RequestListFragment fragment = (RequestListFragment) object;
                    if (RefreshUtils.isExpired(fragment.getCacheKey(),
                            fragment.getCacheDuration())) {
                        fragment.refresh(true, true);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The subscription is re-read on every resume, so the label reflects changes made
        // elsewhere, for example after returning from the login screen.
        updateSubscribeButton();
    }

    private void updateSubscribeButton() {
        // Shows as followed only when logged in and a local "Team" record exists for this teamId.
        if (AccountModel.isLoggedIn() && SubscribesDbHelper.findSubscribe(teamId, "Team") != null) {
            binding.attention.setText(R.string.has_subscribe);
        } else {
            binding.attention.setText(R.string.subscribe);
        }
    }

    /**
     * An enabled event switches to the fans square tab and asks that fragment to reload for this
     * team. If the fragment was never created, only the page changes.
     */
    public void onEventMainThread(EnabledEvent event) {
        if (event.enabled) {
            binding.viewPager.setCurrentItem(1);
            if (fansSquareFragment != null) {
                fansSquareFragment.changeTeam(teamId);
            }
        }
    }

    public void backAction(View view) {
        this.onBackPressed();
    }

    public void attentionAction(View view) {
        if (AccountModel.isLoggedIn()) {
            // Follow state is read from the button label rather than the database, so every path
            // that changes the subscription must also set the label.
            if (binding.attention.getText().equals(getString(R.string.has_subscribe))) {
                binding.attention.setText(R.string.subscribe);
                // The local record is removed first, then the remaining valid subscriptions are
                // synced.
                SubscribesDbHelper.removeSubscribe(teamId, "Team");
                SubscribesDbHelper.syncSubscribes(SubscribesDbHelper.loadValidSubscribes());
                subscribeChanged = !subscribeChanged ? true : false;
            } else {
                if (subscribe == null) {
                    ToastHelper.showToastRes(R.string.get_subscribe_info_fail);
                    return;
                }
                binding.attention.setText(R.string.has_subscribe);
                // The record is saved only if none exists yet, so a repeated follow adds no
                // duplicate row. The sync runs only after a save.
                if (SubscribesDbHelper.findSubscribe(teamId, "Team") ==
                        null) {
                    SubscribesDbHelper.save(subscribe);
                    SubscribesDbHelper.syncSubscribes(SubscribesDbHelper.loadValidSubscribes());
                }
                ToastHelper.showToastRes(R.string.subscribe_success_show_home_team);
                subscribeChanged = !subscribeChanged ? true : false;
            }
        } else {
            // Logged-out users go to login. onResume then refreshes the label when they come back.
            Navigator.startLoginChoice(this);
        }
    }

    public void back(View view) {
        finish();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        // The event is posted after unregistering, so this activity never receives its own notice.
        if (subscribeChanged) {
            EventBus.getDefault().post(new SubscribesChangedEvent());
        }
        super.onDestroy();
    }

    @Override
    public void onScrollDown() {
        // Collapses only from the fully expanded margin, which is head height minus indicator
        // height. For example, a head of 600 px and an indicator of 100 px give 500, and the
        // margin then animates down to the teamInfo height.
        if (binding.homeTeamContent.getMarginTop() == binding.homeTeamHead.getHeight() -
                binding.viewPagerIndicator.getHeight()) {
            // The animator is built once with the heights measured at first use, and later calls
            // reuse those end values.
            if (collapseAnimator == null) {
                collapseAnimator = ObjectAnimator.ofInt(binding.homeTeamContent, "marginTop",
                        binding.homeTeamHead.getHeight() - binding.viewPagerIndicator.getHeight(),
                        binding.teamInfo.getHeight());
                collapseAnimator.setDuration(animDuration);
            }
            // Nothing starts while either animator is running, so collapse and expand never fight
            // over the margin.
            if (!collapseAnimator.isRunning() && (expandAnimator == null || !expandAnimator.isRunning())) {
                // The small title logo appears as the header collapses. It also enables the
                // tap-to-top action in titleLogoAction.
                binding.titleLogo.setVisibility(View.VISIBLE);
                collapseAnimator.start();
            }
        }
    }

    @Override
    public void onTopReached(int position) {
        // Expands only for the tab now shown, and only from the fully collapsed margin, which
        // equals the teamInfo height.
        if (binding.viewPager.getCurrentItem() == position && binding.homeTeamContent
                .getMarginTop() == binding.teamInfo.getHeight()) {
            if (expandAnimator == null) {
                expandAnimator = ObjectAnimator.ofInt(binding.homeTeamContent, "marginTop",
                        binding.teamInfo.getHeight(),
                        binding.homeTeamHead.getHeight() - binding.viewPagerIndicator.getHeight());
                expandAnimator.setDuration(animDuration);
            }
            if (!expandAnimator.isRunning() && (collapseAnimator == null || !collapseAnimator.isRunning())) {
                binding.titleLogo.setVisibility(View.INVISIBLE);
                expandAnimator.start();
            }
        }
    }

    public void titleLogoAction(View view) {
        // Acts only while the title logo is visible, which means the header is collapsed. The cast
        // requires the current tab's fragment to implement ScrollToTopListener.
        if (view.getVisibility() == View.VISIBLE && pagerAdapter != null) {
            ScrollToTopListener scrollTopListener = (ScrollToTopListener) pagerAdapter.getItem
                    (binding.viewPager.getCurrentItem());
            scrollTopListener.scrollToTop();
        }
    }

    @Override
    public void onTeamHead(TeamHeadMap teamHeadMap) {
        // A null map is ignored. Otherwise the header is rebuilt each time this runs while
        // headLoaded is false.
        if (teamHeadMap != null && !headLoaded) {
            Team team = teamHeadMap.getTeam();
            if (team != null) {
                if (!TextUtils.isEmpty(team.getLogo())) {
                    binding.teamLogo.setImageURI(Uri.parse(team.getLogo()));
                    binding.titleLogo.setImageURI(Uri.parse(team.getLogo()));
                }
                if (!TextUtils.isEmpty(team.getName())) {
                    binding.teamName.setText(team.getName());
                }
                // A new, non-empty background replaces the cover and is saved under this team's
                // key, so the next visit shows it at once.
                if (!TextUtils.isEmpty(team.getBackground()) && !TextUtils.equals(team
                        .getBackground(), coverUrl)) {
                    binding.cover.setImageURI(Uri.parse(team.getBackground()));
                    coverUrl = team.getBackground();
                    PreferenceUtils.putStringTo("KEY_TEAM_COVER", "team" + teamId,
                            coverUrl);
                }
                // The follow button becomes visible only once there is team data to build a
                // Subscribes record from.
                binding.attention.setVisibility(View.VISIBLE);
                subscribe = new Subscribes();
                subscribe.setType("Team");
                subscribe.setName(team.getName());
                subscribe.setIcon(team.getLogo());
                // The sid comes from the header's team id, not from the teamId field.
                subscribe.setSid(team.getId());
                subscribe.setBackground(team.getBackground());
            }

            // Old result badges are cleared so repeated calls replace the badges rather than
            // adding to them.
            binding.recordLayout.removeAllViews();

            // Only the first five results get badges. With 7 results, indexes 0 to 4 are drawn and
            // index 4 shows new_logo. With 3 results, index 2, the last one, shows it.
            for (int i = 0; i < teamHeadMap.getMatchResults().size(); i++) {
                if(i<5) {
                    View recordLayout = LayoutInflater.from(this).inflate(R.layout
                            .item_team_record, null, false);
                    ((TextView) recordLayout.findViewById(R.id.record)).setText(teamHeadMap
                            .getMatchResults().get(i));
                    ((TextView) recordLayout.findViewById(R.id.record))
                            .setBackgroundResource(getResultBackground(teamHeadMap.getMatchResults()
                                    .get(i)));
                    if (i == 4 || i == teamHeadMap.getMatchResults().size() - 1) {
                        recordLayout.findViewById(R.id.new_logo).setVisibility(View.VISIBLE);
                    } else {
                        recordLayout.findViewById(R.id.new_logo).setVisibility(View.GONE);
                    }


                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup
                            .LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    layoutParams.gravity = Gravity.CENTER;
                    // Badges are spaced 10dp apart, with no margin before the first.
                    if (i != 0) {
                        layoutParams.leftMargin = DisplayUtils.dpToPx(10.0F);
                    } else {
                        layoutParams.leftMargin = 0;
                    }
                    binding.recordLayout.addView(recordLayout, layoutParams);
                }
            }
            // An empty rank hides the whole ranking block. Otherwise only the number is set.
            if (TextUtils.isEmpty(teamHeadMap.getCompetitionRank())) {
                binding.rankingParent.setVisibility(View.GONE);
            } else {
                binding.rankingNumber.setText(teamHeadMap.getCompetitionRank());
            }
        }
    }

    /**
     * An exact match of the first literal selects the win shape and the second selects the flat
     * shape. Anything else, including null, falls through to the lose shape.
     */
    private int getResultBackground(String resultTxt) {
        return "胜".equals(resultTxt) ? R.drawable.bg_shape_win : "平".equals(resultTxt) ? R
                .drawable
                .bg_shape_flat : R.drawable.bg_shape_lose;
    }
}
