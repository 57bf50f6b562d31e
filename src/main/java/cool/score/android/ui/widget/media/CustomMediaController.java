/*
 * A FrameLayout overlay that draws playback controls over a video and drives a MediaPlayerControl
 * supplied by the host. The controls come from a ViewStub inflated in initControllerView, reached
 * either from onFinishInflate when built from XML or from setAnchorView, which inflates a fresh
 * layout into this view and adds it to the anchor ViewGroup. A Handler loop of SHOW_PROGRESS
 * messages refreshes the seek bar, time labels and loading spinner about once a second, while
 * FADE_OUT messages hide the bottom controls after a timeout. Touches, keys and button clicks
 * toggle visibility, pause or resume playback, or switch the host Activity between portrait and
 * landscape fullscreen, and optional listeners are told of each change.
 */
package cool.score.android.ui.widget.media;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import cool.score.android.R;
import cool.score.android.util.LogUtils;

import java.util.Formatter;
import java.util.Locale;

public class CustomMediaController extends FrameLayout {

  /**
   * Default auto-hide delay in milliseconds, used by show() and again after seeking, trackball and
   * key events.
   */
  private static final int DEFAUL_TTIME_OUT = 3000;

  /**
   * Values for setUIType: type 1 swaps the expand and shrink icons, type 2 swaps the play, pause
   * and loading icons.
   */
  public static final int UI_TYPE_SHORTVIDEO = 1;

  public static final int UI_TYPE_TWENTYFOURHOURS = 2;

  private Context mContext;

  private View mRoot;

  private View mControlLayout;

  private View mBottomControlLayout;

  private MediaPlayerControl mPlayer;

  private ProgressBar mProgress;

  private TextView mTime;

  private TextView mPlayedTime;

  private ProgressBar mLoadingProgressBar;

  private View mTopShadeBg;

  private View mBottomShadeBg;

  /**
   * True while the Activity is in landscape fullscreen; expand and shrink flip it, and it decides
   * which of the expand and shrink buttons is visible.
   */
  private boolean mFullScreen = false;

  /**
   * Set by the boolean constructors; when true the controller starts fullscreen and the expand
   * button is hidden at inflation.
   */
  private boolean mForceFullScreen = false;

  /**
   * In list mode the small pause button is hidden, and the large centre button shows while the
   * controls are up and stays after hide if playback is paused.
   */
  private boolean mUsedInList = false;

  private boolean mShowShrink = false;

  /**
   * Read at inflation: when set, initControllerView stops after the spinner and shades, so no
   * control layout exists and show() changes nothing; setProgress also returns before touching the
   * seek bar.
   */
  private boolean mOnlyShowLoading = false;

  /**
   * Hides the seek bar and both time labels; applied at inflation and again whenever setLive is
   * called.
   */
  private boolean mLiveVideo = false;

  /**
   * When true the SHOW_PROGRESS handler returns without refreshing or rescheduling, ending the
   * progress loop.
   */
  private boolean mWorldLiveVideo = false;

  private boolean mUseShade = false;

  private boolean mShowBufferingPercent = true;

  /**
   * Icon ids start with defaults and can be swapped by setUIType; play and pause are re-read on
   * each icon update, the others only at inflation.
   */
  private int mVideoPlayRes = R.drawable.ic_video_play_btn;

  private int mVideoPauseRes = R.drawable.ic_video_pause_btn;

  private int mVideoExpandRes = R.drawable.ic_video_expand;

  private int mVideoShrinkRes = R.drawable.ic_video_shrink;

  private int mVideoLoadingStyleRes = R.drawable.ic_video_loading;

  /**
   * Spinner animation, created lazily once and reused by every later showLoadingProgressBar call.
   */
  private RotateAnimation rotateAnimation;

  private ImageView mPauseButton;

  private ImageView mSmallPauseButton;

  private ImageView mExpandButton;

  private ImageView mShrinkButton;

  /**
   * Buffer that mFormatter writes into; stringForTime empties it before each format so strings do
   * not accumulate.
   */
  private StringBuilder mFormatBuilder;

  private Formatter mFormatter;

  /** 记录播放状态 控制视图暂停 **/
  private int mPosition;

  private AudioManager mAM;

  /**
   * True between a show that built the controls and the next hide; show only rebuilds the visible
   * state when this is false.
   */
  private boolean mShowing;

  /**
   * True while the user drags the seek bar; setProgress then returns 0 and the handler stops
   * rescheduling ticks.
   */
  private boolean mDragging;

  /**
   * Duration in milliseconds cached by setProgress and reused by the seek listener.
   */
  private long mDuration;

  /**
   * Handler message code that triggers hide(); show replaces any pending one to restart the
   * countdown.
   */
  private static final int FADE_OUT = 1;

  private View mAnchor;

  private OnShownHiddenListener mShownHiddenListener;

  private OnPauseResumeListener mOnPauseResumeListener;

  private OnExpandShrinkListener mExpandShrinkListener;

  private OnProgressListener mOnProgressListener;

  private View.OnClickListener mExpandListener = new View.OnClickListener() {
    @Override
    @Instrumented
    public void onClick(View v) {
      VdsAgent.onClick(this, v);
      expand();
    }
  };

  private View.OnClickListener mShrinkListener = new View.OnClickListener() {
    @Override
    @Instrumented
    public void onClick(View v) {
      VdsAgent.onClick(this, v);
      shrink();
    }
  };

  private View.OnClickListener mPauseListener = new View.OnClickListener() {
    @Override
    @Instrumented
    public void onClick(View v) {
      VdsAgent.onClick(this, v);
      doPauseResume();
      // doPauseResume ends with hide(), so this call brings the controls back and restarts a 3000
      // ms fade.
      show(3000);
    }
  };

  /**
   * Down time of the last handled ACTION_DOWN, so each touch gesture toggles the controls at most
   * once.
   */
  private long mPressDownTime;

  private static final int SHOW_PROGRESS = 2;

  private SeekBar.OnSeekBarChangeListener mSeekListener = new SeekBar.OnSeekBarChangeListener() {
    public void onStartTrackingTouch(SeekBar bar) {
      mDragging = true;
      // A one-hour timeout keeps the controls up for the whole drag; onStopTrackingTouch replaces
      // it with the default.
      show(60 * 60 * 1000);

      // Stops the progress loop so ticks do not move the thumb under the finger; this also hides
      // the spinner.
      sendHandlerProgressMsg(false);
    }

    public void onProgressChanged(SeekBar bar, int progress, boolean fromuser) {
      // Changes made by setProgress arrive with fromuser false and are ignored, so they never loop
      // back into seekTo.
      if (!fromuser) {
        return;
      }

      if (mPlayer != null) {
        // The bar runs 0 to 1000, so the target is duration × progress / 1000; a 240000 ms video
        // at progress 250 seeks to 60000 ms, and the long cast keeps the product from overflowing
        // int for videos over about 35 minutes.
        long newposition = ((long) mPlayer.getDuration() * progress) / 1000L;
        mPlayer.seekTo((int) newposition);
        if (mTime != null) {
          mTime.setText(stringForTime(mDuration));
        }
        if (mPlayedTime != null) {
          mPlayedTime.setText(stringForTime(mPlayer.getCurrentPosition()));
        }
      }
    }

    @Override
    @Instrumented
    public void onStopTrackingTouch(SeekBar bar) {
      VdsAgent.onStopTrackingTouch(this, bar);
      mDragging = false;
      show(DEFAUL_TTIME_OUT);
      // Seeks once more from the final thumb position using the cached duration, then unmutes the
      // music stream.
      mPlayer.seekTo(mDuration * bar.getProgress() / 1000);
      mAM.setStreamMute(AudioManager.STREAM_MUSIC, false);

      // Restarts the progress loop; sendHandlerProgressMsg skips this if a tick is already queued.
      sendHandlerProgressMsg(true);
    }
  };

  /**
   * XML constructor: mRoot is this view, so onFinishInflate binds the controls from the children
   * inflated from the layout file.
   */
  public CustomMediaController(Context context, AttributeSet attrs) {
    super(context, attrs);
    mRoot = this;
    initController(context);
  }

  /**
   * Code constructors leave mRoot null, so onFinishInflate does nothing and setAnchorView has to
   * build the views.
   */
  public CustomMediaController(Context context, boolean isFullscreen) {
    super(context);
    initController(context);
    mForceFullScreen = isFullscreen;
    mFullScreen = mForceFullScreen;
  }

  public CustomMediaController(Context context, boolean isFullscreen, boolean usedInList) {
    super(context);
    initController(context);
    mForceFullScreen = isFullscreen;
    mFullScreen = mForceFullScreen;

    mUsedInList = usedInList;
  }

  /**
   * Stores the context and audio manager for later use; always returns true.
   */
  private boolean initController(Context context) {
    mContext = context;
    mAM = (AudioManager) mContext.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);

    return true;
  }

  @Override public void onFinishInflate() {
    super.onFinishInflate();
    if (mRoot != null) {
      initControllerView(mRoot);
    }
  }

  /**
   * Inflating with this view as root attaches the layout to it and returns this view, not the
   * layout's top child.
   */
  protected View makeControllerView() {
    LayoutInflater inflate = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    return inflate.inflate(R.layout.widget_video_media_controller, this);
  }

  /**
   * The spinner and shades are bound first so that loading-only mode, which returns early, still
   * has them.
   */
  private void initControllerView(View v) {
    mLoadingProgressBar = (ProgressBar) v.findViewById(R.id.loading_img);
    mLoadingProgressBar.setIndeterminateDrawable(mContext.getResources().getDrawable(mVideoLoadingStyleRes));
    showLoadingProgressBar();
    mTopShadeBg = v.findViewById(R.id.bg_top);
    mBottomShadeBg = v.findViewById(R.id.bg_bottom);

    /** 只显示缓冲 **/
    if (mOnlyShowLoading) {
      setVisibility(View.VISIBLE);
      return;
    }

    ViewStub mStub = (ViewStub) v.findViewById(R.id.stub_view);
    // An inflated ViewStub is removed from the tree, so with no stub found the control fields keep
    // whatever values they held.
    if (mStub == null) {
      return;
    }

    mControlLayout = mStub.inflate();
    mControlLayout.setVisibility(View.VISIBLE);
    mBottomControlLayout = mControlLayout.findViewById(R.id.bottom_control_layout);
    // The bottom bar starts hidden; show reveals it only once the player reports it is in playback
    // state.
    mBottomControlLayout.setVisibility(View.GONE);

    mPauseButton = (ImageView) mControlLayout.findViewById(R.id.video_play_btn);
    if (mPauseButton != null) {
      mPauseButton.setImageResource(mVideoPlayRes);
      mPauseButton.requestFocus();
      mPauseButton.setOnClickListener(mPauseListener);
      mPauseButton.setVisibility(View.GONE);
    }

    mSmallPauseButton = (ImageView) mControlLayout.findViewById(R.id.pause);
    if (mSmallPauseButton != null) {
      mSmallPauseButton.requestFocus();
      mSmallPauseButton.setOnClickListener(mPauseListener);
    }

    mExpandButton = (ImageView) mControlLayout.findViewById(R.id.expand);
    if (mExpandButton != null) {
      mExpandButton.setImageResource(mVideoExpandRes);
      mExpandButton.setOnClickListener(mExpandListener);
      // Expand is offered only when not already fullscreen, whether forced or not.
      mExpandButton.setVisibility(mForceFullScreen || mFullScreen ? View.GONE : View.VISIBLE);
    }

    mShrinkButton = (ImageView) mControlLayout.findViewById(R.id.shrink);
    if (mShrinkButton != null) {
      mShrinkButton.setImageResource(mVideoShrinkRes);
      mShrinkButton.setOnClickListener(mShrinkListener);
      // Shrink shows when fullscreen was entered rather than forced, or when setShowShrink asked
      // for it.
      mShrinkButton.setVisibility((!mForceFullScreen && mFullScreen) || mShowShrink ? View.VISIBLE : View.GONE);
    }

    mProgress = (SeekBar) mControlLayout.findViewById(R.id.mediacontroller_progress);
    if (mProgress != null) {

      if (mProgress instanceof SeekBar) {
        SeekBar seeker = (SeekBar) mProgress;
        seeker.setOnSeekBarChangeListener(mSeekListener);
      }

      // A max of 1000 makes progress a per-mille of duration, matching the seek math and
      // setProgress.
      mProgress.setMax(1000);
    }

    mTime = (TextView) mControlLayout.findViewById(R.id.time);
    mPlayedTime = (TextView) mControlLayout.findViewById(R.id.played_time);
    mFormatBuilder = new StringBuilder();
    mFormatter = new Formatter(mFormatBuilder, Locale.getDefault());

    // Applies a live flag set before inflation; setLive applies later changes to the same views.
    if (mLiveVideo) {
      mProgress.setVisibility(View.GONE);
      mTime.setVisibility(View.GONE);
      mPlayedTime.setVisibility(View.GONE);
    } else {
      mProgress.setVisibility(View.VISIBLE);
      mTime.setVisibility(View.VISIBLE);
      mPlayedTime.setVisibility(View.VISIBLE);
    }

    if (mUsedInList) {
      mSmallPauseButton.setVisibility(View.GONE);
    } else {
      mSmallPauseButton.setVisibility(View.VISIBLE);
    }

    setVisibility(View.VISIBLE);
  }

  /**
   * Detaches this view from the anchor only when the same anchor is passed again, then rebuilds
   * the controls and attaches them to the new anchor.
   */
  protected void setAnchorView(View view) {
    if (mAnchor != null && mAnchor == view) {
      if (mAnchor instanceof ViewGroup) {
        ((ViewGroup) mAnchor).removeView(mRoot);
      }
    }

    mAnchor = view;

    // Clearing the old children first keeps a second call from stacking two copies of the layout
    // inside this view.
    if (mRoot instanceof ViewGroup) {
      ((ViewGroup) mRoot).removeAllViews();
    }

    mRoot = null;

    // makeControllerView returns this view, so mRoot ends up pointing at this view again with
    // fresh children.
    mRoot = makeControllerView();
    initControllerView(mRoot);

    // Being added to the anchor gives this view the window token that show() checks for.
    if (mAnchor instanceof ViewGroup) {
      ViewGroup.LayoutParams frameParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

      ((ViewGroup) mAnchor).addView(mRoot, frameParams);
    }
  }

  public void setMediaPlayer(MediaPlayerControl player) {
    mPlayer = player;
    // Refreshes the play and pause icons to match the new player's state.
    updatePausePlay();
  }

  public void show() {
    show(DEFAUL_TTIME_OUT);
  }

  public void show(int timeout) {
    // Builds the visible state only when not yet showing, attached to a window, with controls
    // inflated; mPlayer must be set by then since it is used without a null check.
    if (!mShowing && (mAnchor != null) && mAnchor.getWindowToken() != null && mControlLayout != null) {
      if (mSmallPauseButton != null) {
        mSmallPauseButton.requestFocus();
      }
      if (mPauseButton != null) {
        mPauseButton.requestFocus();
      }
      disableUnsupportedButtons();

      if (mPlayer.isInPlaybackState()) {
        // Progress is refreshed before the bottom bar appears so it never shows stale times.
        setProgress();
        mBottomControlLayout.setVisibility(View.VISIBLE);
      }
      mPauseButton.setVisibility(mUsedInList ? View.VISIBLE : View.GONE);
      mTopShadeBg.setVisibility(mUseShade ? View.VISIBLE : View.GONE);
      mBottomShadeBg.setVisibility(mUseShade ? View.VISIBLE : View.GONE);

      mShowing = true;
      if (mShownHiddenListener != null) {
        mShownHiddenListener.onShown();
      }
    }
    // Runs even when already showing, so repeated calls keep icons current and push the fade back;
    // a timeout of 0 leaves any earlier fade in place.
    updatePausePlay();
    if (timeout != 0) {
      mHandler.removeMessages(FADE_OUT);
      mHandler.sendEmptyMessageDelayed(FADE_OUT, timeout);
    }
  }

  @SuppressWarnings("deprecation") public void hide() {
    // Returns before the anchor, player or controls exist, leaving mShowing and the listener
    // untouched.
    if (mAnchor == null) {
      return;
    }

    if (mPlayer == null || mBottomControlLayout == null || mPauseButton == null) {
      return;
    }

    mBottomControlLayout.setVisibility(View.GONE);
    mTopShadeBg.setVisibility(View.GONE);
    mBottomShadeBg.setVisibility(View.GONE);
    // In list mode a paused video keeps the centre play button on screen as a resume target.
    if (mUsedInList && mPlayer.isPaused()) {
      mPauseButton.setImageResource(mVideoPlayRes);
      mPauseButton.setVisibility(View.VISIBLE);
    } else {
      mPauseButton.setVisibility(View.GONE);
    }

    mShowing = false;
    if (mShownHiddenListener != null) {
      mShownHiddenListener.onHidden();
    }
  }

  public void showLoadingProgressBar() {
    if (mLoadingProgressBar != null) {
      // Starts the spin only if no animation is attached, so repeated calls while buffering do not
      // restart it from 0 degrees.
      if (mLoadingProgressBar.getAnimation() == null) {
        if (rotateAnimation == null) {
          // One full turn around the view's centre every 1000 ms, repeating until
          // hideLoadingProgressBar clears it.
          rotateAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
          rotateAnimation.setRepeatCount(Animation.INFINITE);
          rotateAnimation.setDuration(1000);
        }
        mLoadingProgressBar.startAnimation(rotateAnimation);
      }
      mLoadingProgressBar.setVisibility(View.VISIBLE);
    }
  }

  public void hideLoadingProgressBar() {
    if (mLoadingProgressBar != null) {
      mLoadingProgressBar.clearAnimation();
      mLoadingProgressBar.setVisibility(View.GONE);
    }
  }

  public void expand() {
    if (mFullScreen) {
      return;
    }

    // mContext must be an Activity here; expansion only proceeds from a requested portrait
    // orientation.
    Activity mActivity = (Activity) mContext;
    if (mActivity.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
      return;
    }

    // Hides the controls first, then rotates, swaps buttons, sets window flags and hides the
    // action bar before telling the listener.
    hide();
    mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    mFullScreen = true;
    updateExpandShrink();
    updateFullscreenStatus(true);
    if (mActivity instanceof AppCompatActivity) {
      ActionBar bar = ((AppCompatActivity) mActivity).getSupportActionBar();
      if (bar != null) {
        bar.hide();
      }
    }

    if (mExpandShrinkListener != null) {
      mExpandShrinkListener.onExpand();
    }
  }

  public void shrink() {
    if (!mFullScreen) {
      return;
    }

    Activity mActivity = (Activity) mContext;
    // Mirrors expand: only proceeds from a requested landscape orientation and restores portrait,
    // window flags and action bar.
    if (mActivity.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
      return;
    }

    hide();
    mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    mFullScreen = false;
    updateExpandShrink();
    updateFullscreenStatus(false);

    if (mActivity instanceof AppCompatActivity) {
      ActionBar bar = ((AppCompatActivity) mActivity).getSupportActionBar();
      if (bar != null) {
        bar.show();
      }
    }

    if (mExpandShrinkListener != null) {
      mExpandShrinkListener.onShrink();
    }
  }

  private void updateExpandShrink() {
    if (mRoot == null || mExpandButton == null || mShrinkButton == null) {
      return;
    }

    if (mFullScreen) {
      mExpandButton.setVisibility(View.GONE);
      mShrinkButton.setVisibility(View.VISIBLE);
    } else {
      mExpandButton.setVisibility(View.VISIBLE);
      mShrinkButton.setVisibility(View.GONE);
    }
  }

  private void updateFullscreenStatus(boolean isFullscreen) {
    // The two flags are always swapped together, so FULLSCREEN and FORCE_NOT_FULLSCREEN are never
    // both added by this method.
    if (isFullscreen) {
      ((Activity) mContext).getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
      ((Activity) mContext).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
    } else {
      ((Activity) mContext).getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
      ((Activity) mContext).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
  }

  private void disableUnsupportedButtons() {
    try {
      // Only disables; a player that later reports it can pause gets its buttons back through
      // setEnabled(true).
      if (mPlayer != null && !mPlayer.canPause()) {
        if (mSmallPauseButton != null) {
          mSmallPauseButton.setEnabled(false);
        }
        if (mPauseButton != null) {
          mPauseButton.setEnabled(false);
        }
      }
    } catch (IncompatibleClassChangeError ex) {
      // We were given an old version of the interface, that doesn't have
      // the canPause/canSeekXYZ methods. This is OK, it just means we
      // assume the media can be paused and seeked, and so we don't disable
      // the buttons.
    }
  }

  /**
   * Created without a Looper, so messages run on the thread that built the view.
   */
  private Handler mHandler = new Handler() {
    @Override public void handleMessage(Message msg) {
      switch (msg.what) {
        case FADE_OUT:
          hide();
          break;
        case SHOW_PROGRESS:
          /** 直播不需要显示进度条 **/
          if (mWorldLiveVideo) {
            return;
          }

          // The stored position is what the next setProgress compares against to detect stalled
          // playback.
          mPosition = setProgress();
          if (!mDragging) {
            msg = obtainMessage(SHOW_PROGRESS);
            // The next tick lands on the next whole second of playback: at 12340 ms the delay is
            // 1000 - 340 = 660 ms; while dragging no tick is queued.
            sendMessageDelayed(msg, 1000 - (mPosition % 1000));
          }
          break;
        default:
          break;
      }
    }
  };

  /**
   * Returns the current position in milliseconds, or 0 while dragging or with no player.
   */
  private int setProgress() {
    if (mDragging) {
      return 0;
    }

    int position = 0;
    if (mPlayer == null) {
      showLoadingProgressBar();
    } else {
      position = mPlayer.getCurrentPosition();
      // A position unchanged since the last tick while the player claims to be playing, or a
      // preparing player, is shown as buffering.
      if ((mPosition == position && mPlayer.isPlaying()) || mPlayer.isPreparing()) {
        showLoadingProgressBar();
      } else {
        hideLoadingProgressBar();
      }

      if (mOnProgressListener != null) {
        mOnProgressListener.onProgress(position);
      }

      /** 只显示缓冲 **/
      if (mOnlyShowLoading) {
        return position;
      }

      mDuration = mPlayer.getDuration();
      if (mProgress != null) {
        if (mDuration > 0) {
          // For example, position 30000 of 120000 ms gives 250 on the 0 to 1000 bar; a zero
          // duration leaves the bar where it was.
          long pos = 1000L * position / mDuration;
          mProgress.setProgress((int) pos);
        }

        if (mShowBufferingPercent) {
          int percent = mPlayer.getBufferPercentage();
          // Buffer percent 0 to 100 is scaled by 10 onto the bar's 0 to 1000 range, so 45% becomes
          // 450.
          mProgress.setSecondaryProgress(percent * 10);
        }
      }

      if (mTime != null) {
        mTime.setText(stringForTime(mDuration));
      }
      if (mPlayedTime != null) {
        // The played label is clamped so it never reads past the duration.
        mPlayedTime.setText(stringForTime(position > mDuration ? mDuration : position));
      }
    }

    return position;
  }

  public void updatePausePlay() {
    if (mPlayer == null) {
      return;
    }

    if (mRoot == null || mSmallPauseButton == null || mPauseButton == null) {
      return;
    }

    // Preparing counts as playing, so the pause icon shows while a video is still loading.
    if ((mPlayer.isPlaying()) || (mPlayer.isPreparing())) {
      mSmallPauseButton.setImageResource(R.drawable.ic_video_pause_small);
      mPauseButton.setImageResource(mVideoPauseRes);
    } else {
      mSmallPauseButton.setImageResource(R.drawable.ic_video_play_smalll);
      mPauseButton.setImageResource(mVideoPlayRes);
    }
  }

  public void doPauseResume() {
    if (mPlayer == null) {
      return;
    }

    if (mPlayer.isPlaying()) {
      mPlayer.pause();
    } else {
      mPlayer.start();
    }
    hide();

    if (mOnPauseResumeListener != null) {
      // The listener receives the playing state read after the toggle.
      mOnPauseResumeListener.onPauseResume(mPlayer.isPlaying());
    }
  }

  public boolean onTouchEvent(MotionEvent event) {
    // Every touch is consumed, even with no player, so touches never reach views below this
    // overlay.
    if (mPlayer == null) {
      return true;
    }

    if (!mPlayer.isInPlaybackState()) {
      return true;
    }

    LogUtils.debug("videoplayerview===", "onntouch " + this.isShowing());
    long downTime = event.getDownTime();
    int action = event.getAction();
    // Toggles only on ACTION_DOWN with a new down time, so a repeated delivery of the same press
    // is ignored.
    if (action == MotionEvent.ACTION_DOWN && mPressDownTime != downTime) {
      mPressDownTime = downTime;
      if (this.isShowing()) {
        hide();
      } else {
        show();
      }
    }

    return true;
  }

  @Override public boolean onTrackballEvent(MotionEvent ev) {
    show(DEFAUL_TTIME_OUT);
    // Shows the controls but returns false, leaving the event unconsumed.
    return false;
  }

  public boolean dispatchKeyEvent(KeyEvent event) {
    boolean handled = true;
    int keyCode = event.getKeyCode();
    // First presses of headset hook, play/pause or space toggle playback; stop only pauses; back
    // and menu hide the controls and stay marked handled.
    if (event.getRepeatCount() == 0 && event.getAction() == KeyEvent.ACTION_DOWN
        && (keyCode == KeyEvent.KEYCODE_HEADSETHOOK || keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE || keyCode == KeyEvent.KEYCODE_SPACE)) {
      doPauseResume();
      show(DEFAUL_TTIME_OUT);

      if (mSmallPauseButton != null) {
        mSmallPauseButton.requestFocus();
      }
      if (mPauseButton != null) {
        mPauseButton.requestFocus();
      }
    } else if (keyCode == KeyEvent.KEYCODE_MEDIA_STOP) {
      if (mPlayer.isPlaying()) {
        mPlayer.pause();
        updatePausePlay();
      }
    } else {
      if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_MENU) {
        hide();
      } else {
        show(DEFAUL_TTIME_OUT);
        // Any other key shows the controls and is passed on to the normal dispatch.
        handled = super.dispatchKeyEvent(event);
      }
    }
    return handled;
  }

  private String stringForTime(long timeMs) {
    // Partial seconds are dropped: 3725000 ms becomes 1:02:05, while 65000 ms becomes 01:05.
    int totalSeconds = (int) (timeMs / 1000);

    int seconds = totalSeconds % 60;
    int minutes = (totalSeconds / 60) % 60;
    int hours = totalSeconds / 3600;

    // The Formatter appends to the builder, so it is emptied first.
    mFormatBuilder.setLength(0);
    if (hours > 0) {
      return mFormatter.format("%d:%02d:%02d", hours, minutes, seconds).toString();
    } else {
      return mFormatter.format("%02d:%02d", minutes, seconds).toString();
    }
  }

  public void sendHandlerProgressMsg(boolean send) {
    if (send) {
      // Starting only when no tick is queued keeps a single progress loop running.
      if (!mHandler.hasMessages(SHOW_PROGRESS)) {
        mHandler.sendEmptyMessage(SHOW_PROGRESS);
      }
    } else {
      // Stopping removes any queued tick and hides the spinner.
      mHandler.removeMessages(SHOW_PROGRESS);
      hideLoadingProgressBar();
    }
  }

  public void setLive(boolean liveVideo) {
    mLiveVideo = liveVideo;

    // Before inflation only the flag is stored; initControllerView applies it later.
    if (mProgress == null || mTime == null || mPlayedTime == null) {
      return;
    }

    if (mLiveVideo) {
      mProgress.setVisibility(View.GONE);
      mTime.setVisibility(View.GONE);
      mPlayedTime.setVisibility(View.GONE);
    } else {
      mProgress.setVisibility(View.VISIBLE);
      mTime.setVisibility(View.VISIBLE);
      mPlayedTime.setVisibility(View.VISIBLE);
    }
  }

  public void setWorldLiveVideo(boolean worldLiveVideo) {
    mWorldLiveVideo = worldLiveVideo;

    /** 直播不需要显示进度条 **/
    sendHandlerProgressMsg(!worldLiveVideo);
  }

  public void showLoading(boolean show) {
    if (show) {
      showLoadingProgressBar();
    } else {
      hideLoadingProgressBar();
    }
  }

  @Override public void setEnabled(boolean enabled) {
    if (mSmallPauseButton != null) {
      mSmallPauseButton.setEnabled(enabled);
    }
    if (mPauseButton != null) {
      mPauseButton.setEnabled(enabled);
    }
    if (mProgress != null) {
      mProgress.setEnabled(enabled);
    }
    // Re-applies the canPause check after enabling, so a player that cannot pause keeps its pause
    // buttons disabled.
    disableUnsupportedButtons();
    super.setEnabled(enabled);
  }

  public boolean isShowing() {
    return mShowing;
  }

  public boolean isFullscreen() {
    return mFullScreen;
  }

  public View getView() {
    // Null for code-built controllers until setAnchorView runs.
    return mRoot;
  }

  public void setShowShrink(boolean showShrink) {
    // Read only in initControllerView, so it must be set before the controls are inflated.
    mShowShrink = showShrink;
  }

  public void setOnlyShowLoading(boolean onlyShowLoading) {
    mOnlyShowLoading = onlyShowLoading;
  }

  public void setUseShade(boolean useShade) {
    // Read on each show, so it affects the next time the controls are built visible.
    mUseShade = useShade;
  }

  public void setShowBufferingPercent(boolean show) {
    mShowBufferingPercent = show;
  }

  /** 播放控件 暂停按钮 展开按钮 缩小按钮 loadingview的UI样式 **/
  public void setUIType(int type) {
    // Expand, shrink and loading icons are read only in initControllerView, so this must run
    // before inflation for them; play and pause are re-read by updatePausePlay and hide.
    switch (type) {
      case UI_TYPE_SHORTVIDEO:
        mVideoExpandRes = R.drawable.ic_video_expand_new;
        mVideoShrinkRes = R.drawable.ic_video_shrink_new;
        break;
      case UI_TYPE_TWENTYFOURHOURS:
        mVideoPlayRes = R.drawable.ic_24hours_video_play;
        mVideoPauseRes = R.drawable.ic_24hours_video_pause;
        mVideoLoadingStyleRes = R.drawable.ic_24hours_video_loading;
        break;
      default:
        break;
    }
  }

  public interface OnShownHiddenListener {
    void onShown();

    void onHidden();
  }

  public void setOnShownHiddenListener(OnShownHiddenListener shownHiddenListener) {
    mShownHiddenListener = shownHiddenListener;
  }

  public interface OnPauseResumeListener {
    void onPauseResume(boolean playing);
  }

  public void setOnPauseResumeListener(OnPauseResumeListener pauseResumeListener) {
    mOnPauseResumeListener = pauseResumeListener;
  }

  public interface OnExpandShrinkListener {
    void onExpand();

    void onShrink();
  }

  public void setOnExpandShrinkListener(OnExpandShrinkListener expandShrinkListener) {
    mExpandShrinkListener = expandShrinkListener;
  }

  public interface OnProgressListener {
    void onProgress(long currentPosition);
  }

  public void setExpandListener(View.OnClickListener expandListener) {
    // Buttons take the listener when initControllerView runs, so this affects only controls
    // inflated afterwards.
    mExpandListener = expandListener;
  }

  public void setShrinkListener(View.OnClickListener shrinkListener) {
    mShrinkListener = shrinkListener;
  }

  public void setmOnProgressListener(OnProgressListener mOnProgressListener) {
    this.mOnProgressListener = mOnProgressListener;
  }

  /**
   * 控制接口类
   */
  public interface MediaPlayerControl {
    void start();

    void pause();

    int getDuration();

    int getCurrentPosition();

    /**
     * Receives milliseconds derived from the per-mille seek bar position.
     */
    void seekTo(long pos);

    boolean isPreparing();

    boolean isPlaying();

    int getBufferPercentage();

    boolean canPause();

    boolean canSeekBackward();

    boolean canSeekForward();

    boolean isPaused();

    int getAudioSessionId();

    /**
     * Gates touch handling and whether show reveals the bottom bar and refreshes progress.
     */
    boolean isInPlaybackState();
  }
}
