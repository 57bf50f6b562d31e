/*
 * The player profile screen. It takes a Player, or only a player id, from the intent and fills the
 * data-bound header either directly or after fetching player info from the API. A four-page pager
 * holds news, out-wall posts, and web pages for career data and the scout report. Each page gets
 * this activity as its scroll listener: scrolling down shrinks the header to action-bar height,
 * and reaching the top of the current page restores it. Subscribe taps toggle a local subscription
 * and subscriptionChanged, and when the flag is set, destruction posts a SubscribesChangedEvent.
 */
package cool.score.android.ui.match.player;

import android.animation.ObjectAnimator;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;

import cool.score.android.R;
import cool.score.android.databinding.ActivityPlayerBinding;
import cool.score.android.event.SubscribesChangedEvent;
import cool.score.android.io.model.Player;
import cool.score.android.io.model.PlayerInfo;
import cool.score.android.io.model.Result;
import cool.score.android.io.model.Subscribes;
import cool.score.android.io.request.GsonRequest;
import cool.score.android.model.AccountModel;
import cool.score.android.model.ToastHelper;
import cool.score.android.model.Navigator;
import cool.score.android.model.SubscribesDbHelper;
import cool.score.android.ui.common.BaseActivity;
import cool.score.android.ui.common.RequestListFragment;
import cool.score.android.ui.common.WebFragment;
import cool.score.android.ui.hometeam.ScrollListener;
import cool.score.android.ui.news.NewsListFragment;
import cool.score.android.ui.news.cq.OutWallListFragment;
import cool.score.android.util.DisplayUtils;
import cool.score.android.util.RefreshUtils;
import cool.score.android.util.network.VolleyManager;

import de.greenrobot.event.EventBus;

import java.util.List;
import java.util.Locale;

public class PlayerActivity extends BaseActivity implements ScrollListener {

    private ActivityPlayerBinding binding;

    private Player player;
    private String playerId;

    private boolean headerExpanded = false;
    private ObjectAnimator expandAnimator;
    private ObjectAnimator collapseAnimator;

    /**
     * The pixel height of the collapsed header, read in onCreate and used as a margin end value by
     * both animators.
     */
    private int actionBarSize;
    private final long animDuration = 300;

    /**
     * Flipped on each subscribe or unsubscribe, so subscribing and then unsubscribing leaves it
     * false and no event is posted.
     */
    private boolean subscriptionChanged;

    @Override
    protected void onInitToolbar() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated through DataBindingUtil so the layout's views and its player variable can be
        // reached through the binding.
        binding = DataBindingUtil.inflate(LayoutInflater.from(this), R.layout.activity_player, null, false);
        setContentView(binding.getRoot());

        actionBarSize = DisplayUtils.getDimenPixelSize(R.dimen.base_actionbar_size);

        // loadPlayer runs first because it sets playerId, which the pager's pages read when they
        // are created.
        loadPlayer();
        initView();
    }

    private void loadPlayer() {
        player = (Player) getIntent().getSerializableExtra("param_player");
        // A player without an avatar counts as incomplete. Its id, or the id extra when no player
        // was passed, is used to fetch full info.
        if (player == null || player.getAvatar() == null) {
            if (player != null) {
                playerId = player.getId();
            } else {
                playerId = getIntent().getStringExtra("param_player_id");
            }

            // An empty object that the response fills in. The header stays unbound until then, and
            // a failed request leaves it empty.
            player = new Player();

            String url = String.format(Locale.getDefault(), "http://api.matchday.example/player/%s", playerId);
            VolleyManager.addToRequestQueue(new GsonRequest<PlayerInfo>(Request.Method.GET, url, new TypeToken<Result<PlayerInfo>>() {
            }.getType(), new Response.Listener<PlayerInfo>() {
                @Override
                public void onResponse(PlayerInfo playerInfo) {
                    player.setAvatar(playerInfo.getAvatar());
                    player.setName(playerInfo.getName());
                    player.setEnName(playerInfo.getEnName());
                    player.setId(playerInfo.getId());

                    binding.setPlayer(player);
                    // executePendingBindings pushes the new player to the views immediately rather
                    // than on the next frame.
                    binding.executePendingBindings();
                }

            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {

                }
            }));
        } else {
            if (player != null) {
                playerId = player.getId();
            }
            binding.setPlayer(player);
            binding.executePendingBindings();
        }

        // Runs with the id already known, before any network response arrives.
        updateSubscribeButton(playerId);
    }

    private void initView() {
        // The page order is fixed: 0 news, 1 out-wall, 2 career data web page, 3 scout report web
        // page. getPageTitle uses the same indexes.
        final FragmentStatePagerAdapter pagerAdapter = new FragmentStatePagerAdapter(getSupportFragmentManager()) {

            @Override
            public Fragment getItem(int position) {
                Fragment fragment;
                if (position == 0) {
                    NewsListFragment newsListFragment = new NewsListFragment();
                    fragment = newsListFragment;

                    Bundle newsBundle = new Bundle();
                    newsBundle.putString("param_player_id", playerId);
                    newsBundle.putBoolean("param_for_player", true);
                    newsListFragment.setScrollListener(PlayerActivity.this);
                    newsListFragment.setPosition(position);
                    newsListFragment.setArguments(newsBundle);
                } else if (position == 1) {
                    OutWallListFragment outWallFragment = new OutWallListFragment();
                    fragment = outWallFragment;

                    Bundle newsBundle = new Bundle();
                    newsBundle.putString("param_player_id", playerId);
                    newsBundle.putBoolean("param_for_player", true);
                    outWallFragment.setArguments(newsBundle);
                    outWallFragment.setScrollListener(PlayerActivity.this);
                    outWallFragment.setPosition(position);
                } else if (position == 2) {
                    WebFragment webFragment = new WebFragment();
                    fragment = webFragment;
                    webFragment.setUrl(String.format(Locale.getDefault(), "https://api.matchday.example/player_career.html?playerid=%s", playerId));
                    webFragment.setScrollListener(PlayerActivity.this);
                    webFragment.setPosition(position);
                } else if (position == 3) {
                    WebFragment webFragment = new WebFragment();
                    fragment = webFragment;
                    webFragment.setUrl(String.format(Locale.getDefault(), "https://api.matchday.example/player_report.html?playerid=%s", playerId));
                    webFragment.setScrollListener(PlayerActivity.this);
                    webFragment.setPosition(position);
                } else {
                    fragment = new Fragment();
                }
                return fragment;
            }

            @Override
            public int getCount() {
                return 4;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                if (position == 0) {
                    return getString(R.string.team_title_news);
                } else if (position == 1) {
                    return getString(R.string.team_title_outwall);
                } else if (position == 2) {
                    return getString(R.string.player_title_match_data);
                } else if (position == 3) {
                    return getString(R.string.player_title_scout_report);
                } else {
                    return super.getPageTitle(position);
                }
            }
        };
        binding.viewPager.setAdapter(pagerAdapter);
        // Keeps two pages alive on each side, so from the initial page 2 all four pages stay
        // loaded (page 0 is exactly two away).
        binding.viewPager.setOffscreenPageLimit(2);
        // Opens on the career data page.
        binding.viewPager.setCurrentItem(2);
        binding.tablayout.setupWithViewPager(binding.viewPager);
        binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Gets the selected page's fragment through the adapter. List pages whose cache is
                // older than their cache duration are told to reload.
                Object item = pagerAdapter.instantiateItem(null, position);
                if (item instanceof RequestListFragment) {
                    RequestListFragment fragment = (RequestListFragment) item;
                    if (RefreshUtils.isExpired(fragment.getCacheKey(), fragment.getCacheDuration())) {
                        fragment.setLoadState(true, true);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Shows the subscribed state only when the user is logged in, the id is non-empty and a local
     * Player subscription with that id exists. Every other case shows the plain subscribe state.
     */
    private void updateSubscribeButton(String playerId) {
        if (AccountModel.isLoggedIn() && !TextUtils.isEmpty(playerId)) {
            Subscribes subscribes = SubscribesDbHelper.findSubscribe(playerId, "Player");
            if (subscribes != null) {
                binding.subscribe.setText(R.string.has_subscribe);
                binding.subscribe.setBackgroundResource(R.drawable.bg_subsrcibed_button);
            } else {
                binding.subscribe.setText(R.string.subscribe);
                binding.subscribe.setBackgroundResource(R.drawable.bg_subsrcibe_button);
            }
        } else {
            binding.subscribe.setText(R.string.subscribe);
            binding.subscribe.setBackgroundResource(R.drawable.bg_subsrcibe_button);
        }
    }

    public void backAction(View view) {
        onBackPressed();
    }

    /**
     * The button's current text decides the action, so the text set by updateSubscribeButton
     * doubles as the subscription state.
     */
    public void subscribe(View view) {
        if (!AccountModel.isLoggedIn()) {
            Navigator.startLoginChoice(view.getContext());
        } else {
            if (getResources().getString(R.string.subscribe).equals(binding.subscribe.getText().toString())) {
                // Subscribing needs the player's id. A fetched player has none until the request
                // succeeds, so taps before then do nothing.
                if (player != null && !TextUtils.isEmpty(player.getId())) {
                    Subscribes subscribes = new Subscribes();
                    subscribes.setSid(player.getId());
                    subscribes.setIcon(player.getAvatar());
                    subscribes.setName(player.getName());
                    subscribes.setType("Player");
                    SubscribesDbHelper.save(subscribes);
                    // After the local save, the full list of valid subscriptions is sent for sync.
                    List<Subscribes> subscribesList = SubscribesDbHelper.loadValidSubscribes();
                    SubscribesDbHelper.syncSubscribes(subscribesList);
                    ToastHelper.showToastRes(R.string.subscribe_success_show_home_team);
                    binding.subscribe.setText(R.string.has_subscribe);
                    binding.subscribe.setBackgroundResource(R.drawable.bg_subsrcibed_button);

                    subscriptionChanged = !subscriptionChanged;
                }
            } else if (getResources().getString(R.string.has_subscribe).equals(binding.subscribe.getText().toString())) {
                // Sync runs only when a local record was actually removed, but the button is reset
                // either way.
                if (SubscribesDbHelper.removeSubscribe(playerId, "Player")) {
                    List<Subscribes> subscribesList = SubscribesDbHelper.loadValidSubscribes();
                    SubscribesDbHelper.syncSubscribes(subscribesList);
                }
                binding.subscribe.setText(R.string.subscribe);
                binding.subscribe.setBackgroundResource(R.drawable.bg_subsrcibe_button);

                subscriptionChanged = !subscriptionChanged;
            }
        }
    }

    public void expandHeaderAction(View view) {
        if (headerExpanded) {
            return;
        }
    }

    @Override
    public void onScrollDown() {
        // Acts only when the content margin equals the full header height, meaning the header is
        // fully shown.
        if (binding.contentContainer.getMarginTop() == binding.header.getHeight()) {

            // Built lazily because the header height is known only after layout. Its start and end
            // values are fixed at first use, so later height changes are not picked up.
            if (expandAnimator == null) {
                expandAnimator = ObjectAnimator.ofInt(binding.contentContainer, "marginTop", binding.header.getHeight(), actionBarSize);
                expandAnimator.setDuration(animDuration);
            }

            // Skipped while either animation runs, so the two never fight over the margin.
            if (!expandAnimator.isRunning() && (collapseAnimator == null || !collapseAnimator.isRunning())) {
                // Hides the full header details and shows the compact title before the margin
                // shrinks.
                binding.avatar.setVisibility(View.GONE);
                binding.subscribe.setVisibility(View.GONE);
                binding.name.setVisibility(View.GONE);
                binding.enName.setVisibility(View.GONE);
                binding.titleName.setVisibility(View.VISIBLE);
                expandAnimator.start();
            }
        }
    }

    @Override
    public void onTopReached(int position) {
        // Only the page currently shown can restore the header, and only when the margin is at
        // actionBarSize, the shrunken value.
        if (binding.viewPager.getCurrentItem() == position && binding.contentContainer.getMarginTop() == actionBarSize) {
            if (collapseAnimator == null) {
                collapseAnimator = ObjectAnimator.ofInt(binding.contentContainer, "marginTop", actionBarSize, binding.header.getHeight());
                collapseAnimator.setDuration(animDuration);
            }

            if (!collapseAnimator.isRunning() && (expandAnimator == null || !expandAnimator.isRunning())) {
                binding.avatar.setVisibility(View.VISIBLE);
                binding.subscribe.setVisibility(View.VISIBLE);
                binding.name.setVisibility(View.VISIBLE);
                binding.enName.setVisibility(View.VISIBLE);
                binding.titleName.setVisibility(View.GONE);
                collapseAnimator.start();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The event is posted once at teardown rather than on each tap, and only if the net
        // subscription state changed.
        if (subscriptionChanged) {
            EventBus.getDefault().post(new SubscribesChangedEvent());
        }
    }
}
