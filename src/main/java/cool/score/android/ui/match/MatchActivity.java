/*
 * Shows one football match: its header, a tabbed pager of match pages, live score and minute
 * updates, and an inline video player. The match comes either serialized in the intent or from a
 * GET request that `getDefaultRequest` builds, and the first loaded match drives `setupPager`.
 * `setupPager` builds the tabs and opens the socket, which joins the match and chat channels and
 * reconnects from a queue of growing delays. Socket text goes to `WSMessage.parse`, while
 * `WSMatchEvent` and `AccountChangeEvent` from EventBus update the header, the pager fragments and
 * the chat channel. A one-second handler tick drives the pre-kickoff countdown, and orientation
 * changes resize the video container between a stored portrait height and the full short screen
 * side.
 */
package cool.score.android.ui.match;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.res.Configuration;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.bean.SHARE_MEDIA;

import cool.score.android.R;
import cool.score.android.databinding.ActivityMatchBinding;
import cool.score.android.event.AccountChangeEvent;
import cool.score.android.event.MatchHolder;
import cool.score.android.event.WSMatchEvent;
import cool.score.android.format.MatchText;
import cool.score.android.foot.fragment.MatchExpertFragment;
import cool.score.android.io.model.Match;
import cool.score.android.io.model.Result;
import cool.score.android.io.model.Share;
import cool.score.android.io.model.Team;
import cool.score.android.io.model.WSMatch;
import cool.score.android.io.model.WSMessage;
import cool.score.android.io.request.BaseRequest;
import cool.score.android.io.request.GsonRequest;
import cool.score.android.model.AccountModel;
import cool.score.android.model.Navigator;
import cool.score.android.model.ToastHelper;
import cool.score.android.ui.common.RequestActivity;
import cool.score.android.ui.common.ShareDialogFragment;
import cool.score.android.ui.common.WebFragment;
import cool.score.android.ui.widget.media.CustomMediaController;
import cool.score.android.ui.widget.media.core.SimpleMainThreadMediaPlayerListener;
import cool.score.android.util.AppUtils;
import cool.score.android.util.AppUtils2;
import cool.score.android.util.DisplayUtils;
import cool.score.android.util.LogUtils;
import cool.score.android.util.display.WebSocketClient;

import de.greenrobot.event.EventBus;

import java.net.URI;
import java.util.ArrayDeque;
import java.util.List;
import java.util.Locale;
import java.util.Queue;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class MatchActivity extends RequestActivity implements View.OnClickListener {
  private ActivityMatchBinding binding;
  private Match match;
  private String matchId;

  /**
   * Pixel distance that `toggleHeaderAnimation` moves the header, logos and content by; set in
   * `onCreate` as 120dp minus the action bar height.
   */
  private int headerOffset;
  private int mTouchSlop;
  private int mActivePointerId = -1;

  /**
   * Cleared when the content-height animator ends; the header and team click handlers call
   * `toggleHeaderAnimation` only while this is true.
   */
  private boolean animating = false;
  private long animDuration = 200;

  /**
   * Backoff schedule for socket reconnects, refilled on every successful connect. Each disconnect
   * or error that schedules a retry consumes one entry, so after five retries with no successful
   * connect, no further reconnect is scheduled.
   */
  private Queue<Long> reconnectDelays = new ArrayDeque<>();
  /**
   * Set first thing after `super.onDestroy` so that socket callbacks fired by the teardown do not
   * schedule another connect.
   */
  private boolean destroyed;

  /**
   * The query string gets the device id and the account id once, when the activity is created; a
   * later login therefore only reaches the server through the `chat_join` resent in the
   * `AccountChangeEvent` handler. The first `connect` happens in `setupPager`, and every later one
   * comes from the retry callbacks below.
   */
  private WebSocketClient socketClient = new WebSocketClient(URI.create(String.format(Locale.getDefault(), "ws://rserver.matchcenter.example/ws?dev=%s&p=android&user=%s", AppUtils.getAndroidId(), AccountModel.getAccountId())), new WebSocketClient.WebSocketListener() {
    @Override
    public void onConnected() {
      LogUtils.debug("MatchActivity", "Connected!");

      // Both joins are sent on every connect, reconnects included, so the channels are rejoined
      // after a drop. For matchId "123", the messages are "join,match123,," and
      // "chat_join,chat123,<accountId>,".
      String matchMsg = String.format(Locale.getDefault(), "join,match%s,,", matchId);
      socketClient.send(matchMsg);
      String chatMsg = String.format(Locale.getDefault(), "chat_join,chat%s,%s,", matchId, AccountModel.getAccountId());
      socketClient.send(chatMsg);

      // reset reconnect delays
      reconnectDelays.clear();
      // Clearing before adding restores the full 5, 10, 20, 30 and 60 second schedule after any
      // good connect; without the clear, each connect would append five more entries.
      reconnectDelays.add(5 * DateUtils.SECOND_IN_MILLIS);
      reconnectDelays.add(10 * DateUtils.SECOND_IN_MILLIS);
      reconnectDelays.add(20 * DateUtils.SECOND_IN_MILLIS);
      reconnectDelays.add(30 * DateUtils.SECOND_IN_MILLIS);
      reconnectDelays.add(60 * DateUtils.SECOND_IN_MILLIS);
    }

    @Override
    public void onStringMessage(String message) {
      LogUtils.debug("MatchActivity", String.format("Got string message! %s", message));
      try {
        // The activity's `toString` is passed along with the raw text and matchId. Any exception
        // from parsing is printed and dropped, so one malformed message does not break the
        // listener.
        WSMessage.parse(MatchActivity.this.toString(), message, matchId);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }

    @Override
    public void onBinaryMessage(byte[] data) {
      LogUtils.debug("MatchActivity", String.format(Locale.getDefault(), "Got binary message! %s", data.toString()));
    }

    @Override
    public void onDisconnected(int code, String reason) {
      LogUtils.debug("MatchActivity", String.format(Locale.getDefault(), "Disconnected! Code: %d Reason: %s", code, reason));
      // Retries only while the activity is alive and the client is not already connected. The
      // first drop after a connect waits 5000 ms, the next 10000 ms, and so on; once `poll`
      // returns null, nothing is scheduled.
      if (!destroyed && socketClient != null && !socketClient.isConnected()) {
        Long reconnectDelay = reconnectDelays.poll();
        if (reconnectDelay != null) {
          socketClient.schedule(new Runnable() {
            @Override
            public void run() {
              socketClient.connect();
            }
          }, reconnectDelay);
        }
      }
    }

    @Override
    public void onError(Exception error) {
      LogUtils.error("MatchActivity", "Error!", error);
      // Uses the same queue as `onDisconnected`, so when an error and a disconnect both arrive for
      // one drop, each consumes its own delay.
      if (!destroyed && socketClient != null && !socketClient.isConnected()) {
        Long reconnectDelay = reconnectDelays.poll();
        if (reconnectDelay != null) {
          socketClient.schedule(new Runnable() {
            @Override
            public void run() {
              socketClient.connect();
            }
          }, reconnectDelay);
        }
      }
    }
  }, null);

  private FragmentStatePagerAdapter pagerAdapter;
  /**
   * Assigned when the adapter builds the lineup page, so it is null until that page has been
   * created; `onMatchLoaded` forwards the match to it only when it exists.
   */
  private LineupFragment lineupFragment;

  private CustomMediaController mediaController;
  /**
   * Long and short screen sides are taken independently of the current orientation, so landscape
   * video is always sized long by short.
   */
  private int screenLongSide;
  private int screenShortSide;
  /**
   * Portrait height of the video box. It starts at 209dp and is replaced by the container's
   * measured height after a video is prepared and when entering landscape;
   * `applyVideoLayout(true)` uses it.
   */
  private int videoHeight;

  /**
   * Message 0 is a one-second tick started by `setupPager` for upcoming matches. Each tick
   * refreshes the date and league texts, then checks the time to kickoff: within an hour it shows
   * the countdown, beyond an hour the other layout, and in both cases it reschedules itself. Once
   * the start time has passed, it switches to the kickoff state and stops ticking. For a start 30
   * minutes ahead, interval = 1,800,000 ms ≤ 3,600,000, so the countdown shows.
   */
  private Handler handler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
      if (msg.what == 0) {
        binding.dateText.setText(MatchText.getPlayingMinuteText(match));
        binding.leagueText.setText(MatchText.getMatchInfoText(match));
        long interval = match.getStartTime() - System.currentTimeMillis();
        if (interval > 0) {
          if (interval <= DateUtils.HOUR_IN_MILLIS) {
            showCountdown();
          } else {
            showFinishedState();
          }
          sendEmptyMessageDelayed(0, DateUtils.SECOND_IN_MILLIS);
        } else {
          showKickoffState();
        }
      }
    }
  };

  /**
   * Only the first non-null match is adopted. Later responses neither rebind nor rebuild the
   * pager, but every call, including one with a null match, still posts a `MatchHolder` with the
   * object it received.
   */
  public void onMatchLoaded(Match match) {
    super.onResponse(match);
    if (this.match == null) {
      this.match = match;
      if (this.match != null) {
        binding.setMatch(match);
        if (lineupFragment != null) {
          lineupFragment.setMatch(this.match);
        }
        setupPager();

        // By now `setupPager` has created the tabs, so only the first tab's title changes. The
        // fragment loop stops at the first `MatchLiveFragment`; any `MatchChatFragment` met before
        // it gets the match instead.
        if (this.match.isSuperLive()) {
          binding.tablayout.getTabAt(0).setText(R.string.title_fragment_match_live);
          List<Fragment> fragmentList = getSupportFragmentManager().getFragments();
          if (fragmentList != null) {
            for (Fragment fragment : fragmentList) {
              if (fragment instanceof MatchLiveFragment) {
                ((MatchLiveFragment) fragment).showLiveWeb();
                break;
              } else if (fragment instanceof MatchChatFragment) {
                ((MatchChatFragment) fragment).onMatchUpdated(this.match);
              }
            }
          }
        }
      }
    }
    EventBus.getDefault().post(new MatchHolder(match));
  }

  /**
   * Hides the countdown block and shows the score block with its subtitle and status texts blanked
   * and the match time label set.
   */
  private void showFinishedState() {
    binding.liveLayout.setVisibility(View.GONE);
    binding.superLiveLayout.setVisibility(View.VISIBLE);
    binding.subtitleText.setText("");
    binding.statusLabel.setText("");

    binding.matchTime.setText(MatchText.getTimeLabel(match));
  }

  private void showCountdown() {
    binding.liveLayout.setVisibility(View.VISIBLE);
    binding.superLiveLayout.setVisibility(View.GONE);

    binding.statusText.setText(MatchText.getCountdownText(match));
  }

  /**
   * Puts the header into its started look: both status texts set to "0", time and score texts
   * recolored, and the aggregate score shown as the title.
   */
  private void showKickoffState() {
    binding.liveLayout.setVisibility(View.GONE);
    binding.superLiveLayout.setVisibility(View.VISIBLE);

    binding.subtitleText.setText("0");
    binding.statusLabel.setText("0");
    binding.matchTime.setText(MatchText.getTimeLabel(match));

    binding.subtitleText.setTextColor(
        getResources().getColor(R.color.c_fed700));

    binding.statusLabel.setTextColor(
        getResources().getColor(R.color.c_fed700));

    binding.matchTime.setTextColor(
        getResources().getColor(R.color.c_fed700));
    // Mutates the shared `Match` object that is also bound to the layout and held by the
    // fragments, so later `getStatus` reads see 0.
    match.setStatus(0);

    binding.titleText.setText(MatchText.getAggregateScoreText(match));
    binding.titleText.setTextColor(
        getResources().getColor(R.color.c_fed700));
  }

  @Override
  public View createContentView(LayoutInflater inflater, ViewGroup container) {
    // `onCreate` uses `binding` right after `super.onCreate`, so it depends on this inflation
    // having run by then.
    binding = DataBindingUtil.inflate(inflater, R.layout.activity_match, container, false);
    return binding.getRoot();
  }

  @Override
  protected void setupViews() {}

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    EventBus.getDefault().register(this);

    // A serialized match in the intent wins, and its id replaces `param_match_id`; without one,
    // `loadData` fetches the match by id and `onMatchLoaded` later builds the pager.
    matchId = getIntent().getStringExtra("param_match_id");
    match = (Match) getIntent().getSerializableExtra("param_match");
    if (match != null) {
      matchId = match.getId();
      binding.setMatch(match);
      setupPager();
    } else {
      loadData();
    }
    binding.superLiveIcon.setOnClickListener(this);
    binding.arrowIcon.setOnClickListener(this);
    binding.matchHeader.setOnClickListener(this);
    binding.videoCloseButton.setOnClickListener(this);

    mTouchSlop = ViewConfiguration.get(this).getScaledTouchSlop();
    // For example, if 120dp converts to 360px and the action bar is 168px, the header travels
    // 192px.
    headerOffset = DisplayUtils.dpToPx(120) - AppUtils.getActionBarSize(this);

    DisplayMetrics dm = getResources().getDisplayMetrics();
    screenLongSide = Math.max(dm.widthPixels, dm.heightPixels);
    screenShortSide = Math.min(dm.widthPixels, dm.heightPixels);
    videoHeight = DisplayUtils.dpToPx(209);

    // The controller's show and hide callbacks drive the video close button, which is shown only
    // while the controls are visible and the player is not fullscreen.
    mediaController = new CustomMediaController(this, false, true);
    mediaController.setLive(true);
    binding.videoPlayer.setMediaController(mediaController);
    mediaController.setOnShownHiddenListener(new CustomMediaController.OnShownHiddenListener() {
      @Override
      public void onShown() {
        if (! mediaController.isFullscreen()) {
          binding.videoCloseButton.setVisibility(View.VISIBLE);
        }
      }

      @Override
      public void onHidden() {
        binding.videoCloseButton.setVisibility(View.GONE);
      }
    });
  }

  /**
   * Tab layout depends on `isGuessInfo`: guess matches insert a guess web page at index 1, which
   * shifts every later page up by one. The expert and exponent pages both use the lottery match
   * id, and `getCount` drops them when that id is 0 or the channel check fails.
   */
  private void setupPager() {
    pagerAdapter = new FragmentStatePagerAdapter(getSupportFragmentManager()) {
      @Override
      public Fragment getItem(int position) {
        Fragment fragment;
        // Every branch builds a new fragment per call; `FragmentStatePagerAdapter` calls this only
        // when a page has no saved fragment.
        if (match != null && match.isGuessInfo()) {
          if (position == 0) {
            if (match.isSuperLive()) {
              fragment = new MatchLiveFragment();
              ((MatchLiveFragment) fragment).setMatchId(matchId);
            } else {
              fragment = new MatchChatFragment();
              ((MatchChatFragment) fragment).setMatchId(matchId);
              ((MatchChatFragment) fragment)
                  .setHomeName(match.getTeamA() != null ? match.getTeamA().getName() + "球迷" : "主队球迷");
              ((MatchChatFragment) fragment)
                  .setGuestName(match.getTeamB() != null ? match.getTeamB().getName() + "球迷" : "客队球迷");
            }
          } else if (position == 1) {
            fragment = new GoldGuessWebFragment();
            final String url = String.format(Locale.getDefault(),
                                             "https://api.matchcenter.example/guess_main.html?matchid=%s&versionCode=4",
                                             matchId);
            ((GoldGuessWebFragment) fragment).setUrl(url);
          } else if (position == 2) {
            fragment = new MatchStatusFragment();
            ((MatchStatusFragment) fragment).setMatchId(matchId);
            ((MatchStatusFragment) fragment)
                .setLotteryMatchId(String.valueOf(match.getLotteryMatchId()));
          } else if (position == 3) {
            // The lineup page is built with arguments rather than setters and is also stored in
            // the field, which lets `onMatchLoaded` reach it.
            lineupFragment = new LineupFragment();
            Bundle args = new Bundle();
            final String url = String.format(Locale.getDefault(),
                                             "https://api.matchcenter.example/lineup.html?matchid=%s",
                                             matchId);
            args.putString("param_url", url);
            args.putSerializable("param_match", match);
            lineupFragment.setArguments(args);
            return lineupFragment;
          } else if (position == 4) {
            fragment = new MatchDataFragment();
            ((MatchDataFragment) fragment).setMatchId(matchId);
          } else if (position == 5) {
            fragment = new MatchExpertFragment();
            ((MatchExpertFragment) fragment)
                .setMatchId(String.valueOf(match.getLotteryMatchId()));
          } else if (position == 6) {
            fragment = new WebFragment();
            String url = String.format(Locale.getDefault(),
                                       "https://api.matchcenter.example/exponent.html?id=%s",
                                       String.valueOf(match.getLotteryMatchId()));
            ((WebFragment) fragment).setUrl(url);
          } else {
            // Fallback for positions beyond the known pages, returning an empty fragment.
            fragment = new Fragment();
          }
        } else {
          if (position == 0) {
            if (match != null && match.isSuperLive()) {
              fragment = new MatchLiveFragment();
              ((MatchLiveFragment) fragment).setMatchId(matchId);
            } else {
              fragment = new MatchChatFragment();
              ((MatchChatFragment) fragment).setMatchId(matchId);
              ((MatchChatFragment) fragment)
                  .setHomeName(match.getTeamA() != null ? match.getTeamA().getName() + "球迷" : "主队球迷");
              ((MatchChatFragment) fragment)
                  .setGuestName(match.getTeamB() != null ? match.getTeamB().getName() + "球迷" : "客队球迷");
            }
          } else if (position == 1) {
            fragment = new MatchStatusFragment();
            ((MatchStatusFragment) fragment).setMatchId(matchId);
            ((MatchStatusFragment) fragment)
                .setLotteryMatchId(String.valueOf(match.getLotteryMatchId()));
          } else if (position == 2) {
            lineupFragment = new LineupFragment();
            Bundle args = new Bundle();
            final String url = String.format(Locale.getDefault(),
                                             "https://api.matchcenter.example/lineup.html?matchid=%s",
                                             matchId);
            args.putString("param_url", url);
            args.putSerializable("param_match", match);
            lineupFragment.setArguments(args);
            return lineupFragment;
          } else if (position == 3) {
            fragment = new MatchDataFragment();
            ((MatchDataFragment) fragment).setMatchId(matchId);
          } else if (position == 4) {
            fragment = new MatchExpertFragment();
            ((MatchExpertFragment) fragment)
                .setMatchId(String.valueOf(match.getLotteryMatchId()));
          } else if (position == 5) {
            fragment = new WebFragment();
            String url = String.format(Locale.getDefault(),
                                       "https://api.matchcenter.example/exponent.html?id=%s",
                                       String.valueOf(match.getLotteryMatchId()));
            ((WebFragment) fragment).setUrl(url);
          } else {
            fragment = new Fragment();
          }
        }
        return fragment;
      }

      @Override
      public int getCount() {
        // Page counts: guess matches have 7 pages, or 5 without the lottery pages; other matches
        // have 6, or 4 without them. With no match the count is 0, so no tabs are built.
        return match != null ? (match.isGuessInfo() ?
            ((match.getLotteryMatchId() == 0 || !AppUtils2.isVivoChannelVisible())
                ? 5 : 7) : ((match.getLotteryMatchId() == 0 || !AppUtils2.isVivoChannelVisible())
                ? 4
                : 6)) : 0;
      }

      @Override
      public CharSequence getPageTitle(int position) {
        CharSequence title;
        if (match != null && match.isGuessInfo()) {
          if (position == 0) {
            title = match != null && match.isSuperLive() ? getString(
                R.string.title_fragment_match_live) : getString(R.string.title_fragment_match_live_chat);
          } else if (position == 1) {
            title = getString(R.string.title_fragment_match_guess);
          } else if (position == 2) {
            title = getString(R.string.title_fragment_match_status);
          } else if (position == 3) {
            title = getString(R.string.title_fragment_match_lineup);
          } else if (position == 4) {
            title = getString(R.string.title_fragment_match_data);
          } else if (position == 5) {
            title = getString(R.string.title_fragment_match_expert);
          } else if (position == 6) {
            title = getString(R.string.title_fragment_match_exponent);
          } else {
            title = super.getPageTitle(position);
          }
        } else {
          if (position == 0) {
            title = match != null && match.isSuperLive() ? getString(
                R.string.title_fragment_match_live) : getString(R.string.title_fragment_match_live_chat);
          } else if (position == 1) {
            title = getString(R.string.title_fragment_match_status);
          } else if (position == 2) {
            title = getString(R.string.title_fragment_match_lineup);
          } else if (position == 3) {
            title = getString(R.string.title_fragment_match_data);
          } else if (position == 4) {
            title = getString(R.string.title_fragment_match_expert);
          } else if (position == 5) {
            title = getString(R.string.title_fragment_match_exponent);
          } else {
            title = super.getPageTitle(position);
          }
        }
        return title;
      }
    };
    binding.viewPager.setAdapter(pagerAdapter);
    // Keeps up to two pages on each side alive, which limits what `findPagerFragment` can find to
    // fragments the manager still holds.
    binding.viewPager.setOffscreenPageLimit(2);

    // Only the first true flag applies, in the order lineup, data, status, experts, guess. Without
    // any flag, a match whose status is nonzero opens the status tab. Indices shift by one for
    // guess matches; lineup, for example, is 3 with the guess page and 2 without.
    boolean pullToGuess = getIntent().getBooleanExtra("param_match_tab_to_guess", false);
    boolean pullToLineUp = getIntent().getBooleanExtra("param_match_tab_to_line_up", false);
    boolean pullToData = getIntent().getBooleanExtra("param_match_tab_to_data", false);
    boolean pullToStats = getIntent().getBooleanExtra("param_match_tab_to_status", false);
    boolean pullToExperts = getIntent().getBooleanExtra("param_match_tab_to_experts", false);
    if (pullToLineUp) {
      binding.viewPager.setCurrentItem(match.isGuessInfo() ? 3 : 2);
    } else if (pullToData) {
      binding.viewPager.setCurrentItem(match.isGuessInfo() ? 4 : 3);
    } else if (pullToStats) {
      binding.viewPager.setCurrentItem(match.isGuessInfo() ? 2 : 1);
    } else if (pullToExperts) {
      binding.viewPager.setCurrentItem(match.isGuessInfo() ? 5 : 4);
    } else if (pullToGuess && match != null && match.isGuessInfo()) {
      binding.viewPager.setCurrentItem(1);
    } else if (match != null && match.getStatus() != 0) {
      binding.viewPager.setCurrentItem(match.isGuessInfo() ? 2 : 1);
    }

    binding.tablayout.setupWithViewPager(binding.viewPager);

    binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

      }

      /**
       * 滑动的时候收起软键盘
       */
      @Override
      public void onPageSelected(int position) {
        // Page 0 is the chat or live page; the input view is looked up across the whole activity,
        // so it is found whichever fragment holds it.
        if (position != 0) {
          View inputView = findViewById(R.id.input);
          if (inputView != null) {
            AppUtils.hideSoftInput(inputView.getWindowToken());
          }
        }
      }

      @Override
      public void onPageScrollStateChanged(int state) {

      }
    });

    // `setupPager` runs at most once per activity (from `onCreate`, or from the first adopted
    // match), so this is the only direct `connect`; later ones come from the retry callbacks.
    socketClient.connect();

    // Starts the kickoff tick only for upcoming matches; `onDestroy` removes any pending tick.
    if (MatchText.isUpcoming(match)) {
      handler.sendEmptyMessageDelayed(0, DateUtils.SECOND_IN_MILLIS);
    }
  }

  /**
   * All moves use `translationYBy`, which is relative, so each call shifts views again from
   * wherever they are. Logos and score texts rise by `headerOffset` minus half their height; a
   * 100px logo with a 192px offset moves by -192 + 50 = -142px. The content box is both shrunk by
   * and moved down by `headerOffset`. `animating` is cleared only when the height animator ends.
   */
  private void toggleHeaderAnimation() {
    binding.matchHeader.animate()
        .translationYBy(headerOffset)
        .setDuration(animDuration)
        .start();

    binding.guestLogo.animate()
        .translationYBy(- headerOffset
                            + (binding.guestLogo.getHeight() - binding.guestLogo.getHeight() * 0.5f))
        .setDuration(animDuration)
        .start();
    binding.guestLogo.animate()
        .scaleX(1f)
        .scaleY(1f)
        .setDuration(animDuration)
        .start();

    binding.homeLogo.animate()
        .translationYBy(- headerOffset
                            + (binding.homeLogo.getHeight() - binding.homeLogo.getHeight() * 0.5f))
        .setDuration(animDuration)
        .start();
    binding.homeLogo.animate()
        .scaleX(1f)
        .scaleY(1f)
        .setDuration(animDuration)
        .start();

    binding.subtitleText.animate()
        .translationYBy(- headerOffset
                            + (binding.subtitleText.getHeight()
            - binding.subtitleText.getHeight() * 0.5f))
        .setDuration(animDuration)
        .start();
    binding.subtitleText.animate()
        .scaleX(1f)
        .scaleY(1f)
        .setDuration(animDuration)
        .start();

    binding.statusLabel.animate()
        .translationYBy(- headerOffset
                            + (binding.statusLabel.getHeight()
            - binding.statusLabel.getHeight() * 0.5f))
        .setDuration(animDuration)
        .start();
    binding.statusLabel.animate()
        .scaleX(1f)
        .scaleY(1f)
        .setDuration(animDuration)
        .start();

    binding.matchTime.animate()
        .translationYBy(- headerOffset
                            + (binding.statusLabel.getHeight()
            - binding.statusLabel.getHeight() * 0.5f))
        .setDuration(animDuration)
        .start();


    binding.navigationUp.animate()
        .translationYBy(- headerOffset)
        .setDuration(animDuration)
        .start();

    binding.superLiveIcon.animate()
        .translationYBy(- headerOffset)
        .setDuration(animDuration)
        .start();
    binding.guestTeamName.animate()
        .alpha(1)
        .setDuration(animDuration)
        .start();

    binding.homeTeamName.animate()
        .alpha(1)
        .setDuration(animDuration)
        .start();

    binding.arrowIcon.animate()
        .alpha(1)
        .setDuration(animDuration)
        .start();

    // Animates the content height from its current value down by `headerOffset`, writing each
    // frame into the layout params, because a height change needs a relayout rather than a view
    // property.
    ValueAnimator animator = ValueAnimator.ofInt(binding.contentLayout.getHeight(),
        binding.contentLayout.getHeight() - headerOffset);
    animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
      @Override
      public void onAnimationUpdate(ValueAnimator animation) {
        int val = (Integer) animation.getAnimatedValue();
        ViewGroup.LayoutParams layoutParams = binding.contentLayout.getLayoutParams();
        layoutParams.height = val;
        binding.contentLayout.setLayoutParams(layoutParams);
      }
    });
    animator.addListener(new AnimatorListenerAdapter() {
      @Override
      public void onAnimationEnd(Animator animation) {
        animating = false;
      }
    });
    animator.setDuration(animDuration);
    animator.start();
    binding.contentLayout.animate()
        .translationYBy(headerOffset)
        .setDuration(animDuration)
        .start();
  }

  public Match getMatch() {
    return match;
  }

  @Override
  public BaseRequest getDefaultRequest() {
    // A request is built only when no match came with the intent. The response is parsed as
    // `Result<Match>`, and this activity receives both success and error; with a match already
    // present it returns null.
    if (match == null) {
      return new GsonRequest<>(Request.Method.GET,
                               String.format(Locale.getDefault(),
                                             "http://api.matchcenter.example/matches/%s",
                                             matchId),
                               new TypeToken<Result<Match>>() {}.getType(),
                               this,
                               this);
    }
    return null;
  }

  @Override
  public void onResponse(Object response) {
    // Every successful response is routed through `onMatchLoaded`, which itself calls
    // `super.onResponse`.
    onMatchLoaded((Match) response);
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.share:
        if (match != null) {
          Share share = new Share();
          // The share link embeds matchId. The title is set only when both teams exist, while the
          // content text and launcher icon are always set.
          share.setUrl(String.format(Locale.getDefault(), "https://api.matchcenter.example/livePost/%s", matchId));
          if (match != null) {
            Team home = match.getTeamA();
            Team guest = match.getTeamB();
            if (home != null && guest != null) {
              share.setTitle(getString(R.string.match_live_share_title, home.getName(), guest.getName()));
            }
          }
          share.setContent(getString(R.string.match_live_share_content));
          share.setImageResId(R.drawable.ic_launcher);
          Navigator.showShareDialogWithListener(this, share, new ShareDialogFragment.ShareResultListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {

            }

            @Override
            public void onShare(Share share) {
              String key = share.getPlatform();
              // For the "pyq" and "wb" platform keys, the content is folded into the title on a
              // new line; other platforms keep title and content separate.
              if ("pyq".equals(key)) {
                share.setTitle(share.getTitle() + "\n" + share.getContent());
              } else if ("wb".equals(key)) {
                share.setTitle(share.getTitle() + "\n" + share.getContent());
              }
            }

            @Override
            public void onResult(SHARE_MEDIA platform) {
              ToastHelper.showToastRes(R.string.share_success);
            }

            @Override
            public void onError(SHARE_MEDIA platform, Throwable t) {
              ToastHelper.showToastRes(R.string.share_failed);
            }

            @Override
            public void onCancel(SHARE_MEDIA platform) {
              ToastHelper.showToastRes(R.string.share_canceled);
            }
          });
        }
        break;
      case R.id.play:
        if (match != null) {
          // Removes any existing "videoLive" dialog before showing a new one, and adds the
          // transaction to the back stack so back pops the dialog.
          FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
          Fragment prev = getSupportFragmentManager().findFragmentByTag("videoLive");
          if (prev != null) {
            ft.remove(prev);
          }
          ft.addToBackStack(null);
          VideoLiveFragment fragment = new VideoLiveFragment();
          fragment.setVideoLives(match.getVideoLives());
          fragment.show(ft, "videoLive");
          MobclickAgent.onEvent(this, "match_livevideo");
        }
        break;
      case R.id.match_header:
        // The header tap does nothing unless `animating` is true.
        if (animating) {
          toggleHeaderAnimation();
        }
        break;
      case R.id.video_close:
        binding.videoPlayer.pause();
        binding.videoContainer.setVisibility(View.GONE);
        break;
    }
  }

  /**
   * Opens the tapped side's team page. While `animating` is true, it toggles the header instead
   * and returns without navigating; nothing happens when the match or team is null.
   */
  public void onTeamAction(View view) {
    if (match != null) {
      switch (view.getId()) {
        case R.id.team_home:
          if (animating) {
            toggleHeaderAnimation();
            return;
          }
          Team home = match.getTeamA();
          if (home != null) {
            Navigator.openTeam(this, home);
          }
          break;
        case R.id.team_guest:
          if (animating) {
            toggleHeaderAnimation();
            return;
          }
          Team guest = match.getTeamB();
          if (guest != null) {
            Navigator.openTeam(this, guest);
          }
          break;
      }
    }
  }

  public void backAction(View view) {
    onBackPressed();
  }

  @Override
  protected void onDestroy() {
    // `destroyed` is set before `disconnect`, and the queue is emptied, so a disconnect callback
    // finds either the flag or an empty poll and schedules nothing. Removing message 0 stops the
    // tick from touching the views after teardown.
    super.onDestroy();
    destroyed = true;
    reconnectDelays.clear();
    if (socketClient != null) {
      socketClient.disconnect();
    }
    binding.videoPlayer.stopPlay();
    EventBus.getDefault().unregister(this);
    handler.removeMessages(0);
  }

  @Override
  public void onErrorResponse(VolleyError error) {
    super.onErrorResponse(error);
  }

  public void onEventMainThread(AccountChangeEvent event) {
    // A null account is ignored. Otherwise `chat_join` is sent again with the current account id,
    // because the socket URL still carries the id from creation.
    if (event.account == null || socketClient == null) {
      return;
    }
    String chatMsg = String.format(Locale.getDefault(), "chat_join,chat%s,%s,", matchId, AccountModel.getAccountId());
    socketClient.send(chatMsg);
  }

  /**
   * A minute of 0 or more updates the "Live" text and the model; minute 67 shows "Live67'". The
   * minute and period are then pushed to the guess web page as arguments to its JS `timeOutOpt`,
   * and the whole update goes to the lineup page when those pages are alive.
   */
  public void onEventMainThread(WSMatchEvent event) {
    WSMatch wsMatch = event.match;
    if (wsMatch != null) {
      if (wsMatch.minute >= 0) {
        TextView playTimeText = (TextView) this.findViewById(R.id.playing_time);
        playTimeText.setText("Live" + wsMatch.minute + "'");
        if (match != null) {
          match.setPlayingTime(wsMatch.minute);
        }
      }

      Object item = findPagerFragment(GoldGuessWebFragment.class);
      if (item instanceof GoldGuessWebFragment) {
        ((GoldGuessWebFragment) item).invokeJsMethod("timeOutOpt", new String[]{String.valueOf(wsMatch.minute), wsMatch.matchPeriod});
      }

      item = findPagerFragment(LineupFragment.class);
      if (item instanceof LineupFragment) {
        ((LineupFragment) item).updateWsMatch(wsMatch);
      }

      // The score is written only when both teams are present, formatted as home then guest, for
      // example "2 - 1".
      Team home = wsMatch.teamA;
      Team guest = wsMatch.teamB;
      if (home != null && guest != null) {
        // LineupFragment puts its share header (with its own R.id.score) first in the decor view.
        TextView scoreText = (TextView) binding.getRoot().findViewById(R.id.score);
        scoreText.setText(home.getScore() + " - " + guest.getScore());
      }
    }
  }

  /**
   * Returns the first fragment of the given type in the fragment manager's list, or null when the
   * list is null or holds none; pages dropped by the pager are not found.
   */
  private Fragment findPagerFragment(Class<? extends Fragment> type) {
    List<Fragment> fragmentList = getSupportFragmentManager().getFragments();
    if (fragmentList != null) {
      for (Fragment fragment : fragmentList) {
        if (type.isInstance(fragment)) {
          return fragment;
        }
      }
    }
    return null;
  }

  public void sendSocketMessage(String message) {
    // Null or empty messages are dropped silently.
    if (!TextUtils.isEmpty(message) && socketClient != null) {
      socketClient.send(message);
    }
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    // Landscape scales the video to long by short and sets the container to the full short side.
    // It then records the container's height, which `applyVideoLayout(true)` uses as the portrait
    // height on the way back.
    if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
      binding.videoPlayer.setVideoScale(screenLongSide, screenShortSide);
      applyVideoLayout(false);
      binding.videoCloseButton.setVisibility(View.GONE);
      videoHeight = binding.videoContainer.getHeight();
    } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
      // Portrait is restored only when a nonzero height was recorded.
      if (videoHeight != 0) {
        binding.videoPlayer.setVideoScale(screenShortSide, videoHeight);
        applyVideoLayout(true);
      }
    }
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // Back first leaves fullscreen, then stops and hides a playing video, and only otherwise falls
    // through to the default handling.
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      if (mediaController != null && mediaController.isFullscreen()) {
        mediaController.shrink();
        return true;
      } else if (binding.videoPlayer != null && binding.videoPlayer.isPlaying()) {
        binding.videoPlayer.pause();
        binding.videoContainer.setVisibility(View.GONE);
        return true;
      }
    }
    return super.onKeyDown(keyCode, event);
  }

  private void applyVideoLayout(boolean isPortrait) {
    // Width always fills the parent; height is the stored portrait height or, in landscape, the
    // screen's short side.
    int videoBoxHeight = isPortrait ? videoHeight : screenShortSide;
    FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) binding.videoContainer.getLayoutParams();
    lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
    lp.height = videoBoxHeight;
    binding.videoContainer.setLayoutParams(lp);
  }

  /**
   * Does nothing while a video is playing. A paused video resumes; otherwise the URL starts and a
   * listener records the container height once it is prepared, and each fresh start adds one more
   * such listener.
   */
  public void playVideo(String url) {
    if (binding.videoPlayer != null && !binding.videoPlayer.isPlaying()) {
      binding.videoContainer.setVisibility(View.VISIBLE);
      if (binding.videoPlayer.isPaused()) {
        binding.videoPlayer.start();
      } else {
        binding.videoPlayer.startPlay(url);
        binding.videoPlayer.addMediaPlayerListener(new SimpleMainThreadMediaPlayerListener() {
          @Override
          public void onVideoPreparedMainThread(IMediaPlayer mp) {
            videoHeight = binding.videoContainer.getHeight();
          }
        });
      }
    }
  }

  public void showDataOrExpertTab() {
    if (match != null) {
      // Index 5 (guess) or 4 (other) is the expert page when the pager has it. With 5 or 4 pages,
      // `ViewPager` clamps the index to the last page, which is the data page; a guess match with
      // lottery id 0, for example, has 5 pages, so index 5 lands on 4.
      binding.viewPager.setCurrentItem(match.isGuessInfo() ? 5 : 4);
    }
  }
}
