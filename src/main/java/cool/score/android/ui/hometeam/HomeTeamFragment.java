/*
 * Shows the signed-in user's home team as a collapsible header above five tabbed pages, or an
 * empty "choose a team" layout when there is no user or no team id. The team id comes from the
 * arguments, or else from the first subscribed team, and it is rebuilt whenever the subscription,
 * the account or the login changes. Child pages feed back into this fragment in two ways. Their
 * scroll callbacks animate the content's top margin between the full header height and a small
 * fixed margin, and the news page returns header data (logo, name, cover, recent results, rank)
 * through onTeamHead.
 */
package cool.score.android.ui.hometeam;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.PointF;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cool.score.android.R;
import cool.score.android.databinding.FragmentHomeTeamBinding;
import cool.score.android.event.AccountChangeEvent;
import cool.score.android.event.LogoutEvent;
import cool.score.android.event.SubscribesChangedEvent;
import cool.score.android.foot.activity.FootLotteryActivity;
import cool.score.android.io.model.Subscribes;
import cool.score.android.io.model.Team;
import cool.score.android.io.model.TeamHeadMap;
import cool.score.android.model.AccountModel;
import cool.score.android.model.Navigator;
import cool.score.android.model.SubscribesDbHelper;
import cool.score.android.ui.common.AvatarFragment;
import cool.score.android.ui.common.RequestListFragment;
import cool.score.android.util.DisplayUtils;
import cool.score.android.util.PreferenceUtils;
import cool.score.android.util.RefreshUtils;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Acts as the scroll listener for every child page and as the header callback for the news and
 * fans pages.
 */
public class HomeTeamFragment
        extends AvatarFragment
        implements ScrollListener, TeamHeadCallback {

    /**
     * A new adapter replaces this one on every setupViewPager call.
     */
    private FragmentStatePagerAdapter pagerAdapter;

    private FragmentHomeTeamBinding binding;

    /**
     * Created lazily on first use and then reused; each animates homeTeamContent's marginTop
     * between the header height and headMargin.
     */
    private ObjectAnimator expandAnimator;
    private ObjectAnimator collapseAnimator;
    /**
     * Animation length in milliseconds for both collapse and expand.
     */
    private final long animDuration = 300;
    /**
     * Collapsed top margin in pixels, read from a dimension resource in onCreate.
     */
    private int headMargin;

    // params
    protected String teamId;
    /**
     * Order fixes page positions: index 0 news, 1 group, 2 statistics, 3 schedule, 4 player,
     * matching the branches in getItem.
     */
    private List<String> tabTitles;


    /**
     * Cached page instances; setting them to null makes getItem build fresh pages, which
     * refreshSubscribedTeam relies on after the team changes.
     */
    private HomeTeamNewsFragment newsFragment;
    private HomeTeamFansSquareListFragment fansFragment;
    private TeamMatchListFragment matchFragment;
    private SeasonWebFragment seasonFragment;
    private PlayerWebFragment playerFragment;
    /**
     * Last cover image URL for this team, persisted so the header can show a cover before any
     * network reply.
     */
    private String coverUrl;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Explicit arguments win; without them a logged-in user falls back to the first subscribed
        // team, and teamId stays null if neither applies.
        Bundle bundle = getArguments();
        if (null != bundle) {
            teamId = bundle.getString("param_teamId");
        } else {
            if (AccountModel.isLoggedIn()) {
                Subscribes subscribes = SubscribesDbHelper.getFirstTeamSubscribe();
                if (null != subscribes && !TextUtils.isEmpty(subscribes.getSid())) {
                    teamId = subscribes.getSid();
                }
            }
        }


        tabTitles = Arrays.asList(getString(R.string.team_title_news),
                getString(R.string.team_title_group),
                getString(R.string.team_title_statistics),
                getString(R.string.team_title_schedule),
                getString(R.string.team_title_player));


        // Read once here, so a later configuration change to the dimension has no effect on an
        // existing fragment.
        headMargin = DisplayUtils.getDimenPixelSize(R.dimen.home_view_head_margin);

        // String concatenation turns a null teamId into the key "teamnull"; the empty default
        // means no cover is set in setupViewPager.
        coverUrl = PreferenceUtils.getStringFrom("KEY_TEAM_COVER", "team" + teamId, "");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_home_team, container, false);
        // Content shows only when logged in with a team id; otherwise the empty layout shows with
        // the dark back icon.
        if (AccountModel.isLoggedIn() && !TextUtils.isEmpty(teamId)) {
            binding.homeTeamLayout.setVisibility(View.VISIBLE);
            binding.emptyHomeTeamLayout.setVisibility(View.GONE);
            binding.back.setImageResource(R.drawable.white_back);
        } else {
            binding.homeTeamLayout.setVisibility(View.GONE);
            binding.emptyHomeTeamLayout.setVisibility(View.VISIBLE);
            binding.back.setImageResource(R.drawable.black_back);
        }
        // The back button is hidden in both cases, so the icon choice above only matters if other
        // code shows it.
        binding.back.setVisibility(View.GONE);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Uses the same condition as onCreateView, so the pager is built only when its layout is
        // visible.
        if (AccountModel.isLoggedIn() && !TextUtils.isEmpty(teamId)) {
            setupViewPager();
        }

        binding.btnChoose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A logged-out user is sent to login first; a logged-in one goes straight to team
                // selection.
                if (!AccountModel.isLoggedIn()) {
                    Navigator.startLoginChoice(v.getContext());
                } else {
                    Navigator.openTeamAttention(v.getContext());
                }
            }
        });

        binding.footLotter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(), FootLotteryActivity.class));
            }
        });

        binding.search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigator.openSearchResult(getActivity());
            }
        });
    }

    private void setupViewPager() {
        // Focus point is horizontally centred and slightly above the vertical middle (x 0.5, y
        // 0.45), so cropping keeps that part of the cover.
        PointF ptF = new PointF(0.5f, 0.45f);
        binding.cover.getHierarchy().setActualImageFocusPoint(ptF);
        if (!TextUtils.isEmpty(coverUrl)) {
            binding.cover.setImageURI(coverUrl);
        }

        // Each branch builds its page once, wires it to this fragment and stores it in a field, so
        // later calls for the same position return the same instance.
        pagerAdapter = new FragmentStatePagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                Fragment fragment;
                if (position == 0) {
                    if (null == newsFragment) {
                        newsFragment = new HomeTeamNewsFragment();
                        Bundle args = new Bundle();
                        args.putString("param_teamId", teamId);
                        args.putBoolean("is_show_home_team", true);
                        newsFragment.setArguments(args);
                        newsFragment.setHeaderListener(HomeTeamFragment.this);
                        newsFragment.setTeamHeadListener(HomeTeamFragment.this);
                        // The position lets the page report onTopReached with its own index, which
                        // onTopReached compares with the current pager item.
                        newsFragment.setPosition(position);
                    }

                    fragment = newsFragment;
                } else if (position == 1) {
                    if (null == fansFragment) {
                        fansFragment = new HomeTeamFansSquareListFragment();
                        Bundle args = new Bundle();
                        args.putString("param_teamId", teamId);
                        fansFragment.setArguments(args);
                        fansFragment.setScrollListener(HomeTeamFragment.this);
                        fansFragment.setTeamHeadListener(HomeTeamFragment.this);
                        fansFragment.setPosition(position);
                    }
                    fragment = fansFragment;
                } else if (position == 2) {
                    if (null == seasonFragment) {
                        seasonFragment = new SeasonWebFragment();
                        // The team id is passed in the page URL rather than in arguments, and the
                        // title bar is hidden because this fragment supplies the header.
                        seasonFragment.setUrl(String.format(Locale.getDefault(), "https://api.matchfeed.example/team_count.html?teamid=%s", teamId));
                        seasonFragment.setShowTitleBar(false);
                        seasonFragment.setScrollListener(HomeTeamFragment.this);
                        seasonFragment.setPosition(position);
                    }

                    fragment = seasonFragment;
                } else if (position == 3) {
                    if (null == matchFragment) {
                        matchFragment = new TeamMatchListFragment();
                        Bundle args = new Bundle();
                        // The match page reads its id under "param_team_id", a different key from
                        // the other pages.
                        args.putString("param_team_id", teamId);
                        matchFragment.setArguments(args);
                        matchFragment.setScrollListener(HomeTeamFragment.this);
                        matchFragment.setPosition(position);
                    }
                    fragment = matchFragment;
                } else if (position == 4) {
                    if (null == playerFragment) {
                        playerFragment = new PlayerWebFragment();
                        playerFragment.setUrl(String.format(Locale.getDefault(), "https://api.matchfeed.example/team_playerlist.html?teamid=%s", teamId));
                        playerFragment.setShowTitleBar(false);
                        playerFragment.setScrollListener(HomeTeamFragment.this);
                        playerFragment.setPosition(position);
                    }

                    fragment = playerFragment;
                } else {
                    // Blank placeholder for positions above 4, which getCount does not produce
                    // while tabTitles holds five entries.
                    fragment = new Fragment();
                }
                return fragment;
            }

            @Override
            public int getItemPosition(Object object) {
                // POSITION_NONE tells ViewPager to drop and recreate every page whenever the
                // adapter reports a data change.
                return PagerAdapter.POSITION_NONE;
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
        binding.homeTeamViewpager.setAdapter(pagerAdapter);
        // Keeps up to two pages on each side of the current one alive, so web pages and lists are
        // not rebuilt on short swipes.
        binding.homeTeamViewpager.setOffscreenPageLimit(2);
        binding.homeTeamViewPagerIndicator.setTabItemTitles(tabTitles);
        binding.homeTeamViewPagerIndicator.setViewPager(binding.homeTeamViewpager, 0);

        binding.homeTeamViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // refresh
                Object object = pagerAdapter.instantiateItem(null, position);
                if (object instanceof RequestListFragment) {
                    RequestListFragment fragment = (RequestListFragment) object;
                    String cacheKey = fragment.getCacheKey();
                    if (RefreshUtils.isExpired(cacheKey, fragment.getCacheDuration())) {
                        fragment.setLoadState(true, true);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

    }

    // 处理HomeTeamNewsFragment 的滑动联动事件
    @Override
    public void onScrollDown() {
        // Acts only when fully expanded (marginTop equal to the header height), so the stream of
        // downward scroll events starts at most one collapse.
        int headHeight = binding.homeTeamHead.getHeight();
        if (binding.homeTeamContent.getMarginTop() == headHeight) {

            if (collapseAnimator == null) {
                // The start height is captured on first creation and reused by later collapses.
                collapseAnimator = ObjectAnimator.ofInt(binding.homeTeamContent, "marginTop", headHeight, headMargin);
                collapseAnimator.setDuration(animDuration);
            }
            // Neither animator starts while the other runs, so collapse and expand cannot fight
            // over the margin.
            if ((!collapseAnimator.isRunning()) && ((expandAnimator == null) || (!expandAnimator.isRunning()))) {
                // On collapse the large logo and record row disappear and the small title logo
                // replaces them.
                binding.teamLogo.setVisibility(View.GONE);
                binding.teamRecord.setVisibility(View.GONE);

                binding.titleLogo.setVisibility(View.VISIBLE);
                collapseAnimator.start();
            }
        }
    }


    @Override
    public void onTopReached(int position) {
        // Expands only for the page currently on screen and only when fully collapsed; a
        // background page reaching its top is ignored.
        if (binding.homeTeamViewpager.getCurrentItem() == position && binding.homeTeamContent.getMarginTop() == headMargin) {
            if (expandAnimator == null) {
                expandAnimator = ObjectAnimator.ofInt(binding.homeTeamContent, "marginTop", headMargin, binding.homeTeamHead.getHeight());
                expandAnimator.setDuration(animDuration);
            }
            if ((!expandAnimator.isRunning()) && ((collapseAnimator == null) || (!collapseAnimator.isRunning()))) {
                binding.teamLogo.setVisibility(View.VISIBLE);
                binding.teamRecord.setVisibility(View.VISIBLE);

                // INVISIBLE keeps the title logo's space in the layout, unlike GONE used for the
                // large header views.
                binding.titleLogo.setVisibility(View.INVISIBLE);
                expandAnimator.start();
            }
        }
    }


    /**
     * Each of the three events below re-reads the subscription and rebuilds the view as needed.
     */
    public void onEventMainThread(SubscribesChangedEvent event) {

        refreshSubscribedTeam();
    }

    @Override
    public void onEventMainThread(AccountChangeEvent event) {
        super.onEventMainThread(event);
        refreshSubscribedTeam();
    }


    @Override
    public void onEventMainThread(LogoutEvent event) {
        super.onEventMainThread(event);
        // Clearing the id first means that a still-logged-in user whose first subscription matches
        // the old id still gets a rebuild instead of the early return.
        teamId = "";
        refreshSubscribedTeam();
    }

    /**
     * Does nothing when the first subscription matches the current id, switches to a new team when
     * it differs, and shows the empty layout when there is no user or no subscription.
     */
    private void refreshSubscribedTeam() {
        if (AccountModel.isLoggedIn()) {
            Subscribes subscribes = SubscribesDbHelper.getFirstTeamSubscribe();
            if (null != subscribes) {
                if (TextUtils.equals(subscribes.getSid(), teamId)) {
                    return;
                }
                binding.homeTeamLayout.setVisibility(View.VISIBLE);
                binding.emptyHomeTeamLayout.setVisibility(View.GONE);

                teamId = subscribes.getSid();
                // Dropping cached pages forces getItem to create them again with the new teamId.
                newsFragment = null;
                fansFragment = null;
                matchFragment = null;
                seasonFragment = null;
                playerFragment = null;

                setupViewPager();
                return;
            }

        }
        // Reached when logged out or when no team subscription exists.
        teamId = "";
        binding.homeTeamLayout.setVisibility(View.GONE);
        binding.emptyHomeTeamLayout.setVisibility(View.VISIBLE);
        binding.back.setImageResource(R.drawable.black_back);
    }


    @Override
    public void onTeamHead(TeamHeadMap headMap) {

        // The header is filled only from non-empty values, so fields missing from a reply keep
        // their earlier contents.
        if (null != headMap) {

            Team team = headMap.getTeam();
            if (null != team) {
                if (!TextUtils.isEmpty(team.getLogo())) {
                    // The same logo goes to the large header logo and the small collapsed title
                    // logo.
                    binding.teamLogo.setImageURI(Uri.parse(headMap.getTeam().getLogo()));
                    binding.titleLogo.setImageURI(Uri.parse(headMap.getTeam().getLogo()));
                }
                if (!TextUtils.isEmpty(team.getName())) {
                    binding.teamName.setText(team.getName());
                }
                // Loads the background only when it differs from the cached cover, and then stores
                // it under this team's key for the next onCreate.
                if (!TextUtils.isEmpty(team.getBackground()) && !TextUtils.equals(team.getBackground(), coverUrl)) {
                    binding.cover.setImageURI(Uri.parse(team.getBackground()));
                    coverUrl = team.getBackground();
                    PreferenceUtils.putStringTo("KEY_TEAM_COVER", "team"+teamId, coverUrl);
                }
            }

            binding.editHomeTeam.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Navigator.openMySubscribe(getActivity());
                }
            });


            // Clearing first stops repeated header replies from stacking duplicate result chips.
            binding.recordLayout.removeAllViews();
            for (int i = 0; i < headMap.getMatchResults().size(); i++) {
                // Only the first five results are drawn; the badge goes on the last drawn one,
                // e.g. with 7 results on index 4, with 3 results on index 2.
                if (i < 5) {

                    // 最后一条比赛添加Badge
                    Context context = getContext();
                    // getContext is null once the fragment is detached, and then the chip is
                    // skipped.
                    if (null != context) {
                        View itemView = LayoutInflater.from(context).inflate(R.layout.item_team_record, null, false);

                        TextView record = (TextView) itemView.findViewById(R.id.record);
                        record.setText(headMap.getMatchResults().get(i));
                        record.setBackgroundResource(getResultBackground(headMap.getMatchResults().get(i)));

                        if (i == 4 || i == headMap.getMatchResults().size() - 1) {
                            itemView.findViewById(R.id.new_logo).setVisibility(View.VISIBLE);
                        } else {
                            itemView.findViewById(R.id.new_logo).setVisibility(View.GONE);
                        }

                        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.WRAP_CONTENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT);
                        llp.gravity = Gravity.CENTER;
                        // Chips are spaced 10 dp apart with no margin before the first one.
                        if (i != 0) {
                            llp.leftMargin = DisplayUtils.dpToPx(10.0f);
                        } else {
                            llp.leftMargin = 0;
                        }

                        binding.recordLayout.addView(itemView, llp);
                    }
                }
            }


            // An empty rank hides the whole ranking block; a non-empty rank only sets the text.
            if (TextUtils.isEmpty(headMap.getCompetitionRank())) {
                binding.rankingParent.setVisibility(View.GONE);
            } else {
                binding.rankingNumber.setText(headMap.getCompetitionRank());
            }
        }
    }


    /**
     * Maps a result string to its chip background: "胜" to the win shape, "平" to the flat shape,
     * and anything else, including null, to the lose shape.
     */
    private int getResultBackground(String result) {
        if ("胜".equals(result)) {
            return R.drawable.bg_shape_win;
        } else if ("平".equals(result)) {
            return R.drawable.bg_shape_flat;
        } else {
            return R.drawable.bg_shape_lose;
        }
    }


}
