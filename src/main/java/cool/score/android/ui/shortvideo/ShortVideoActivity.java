/*
 * Plays one short video inside a header view placed at the top of a web page that shows the
 * video's details, and keeps the player, the web page and the on-screen controls in step. The
 * video comes either as a serialized intent extra or from a GET request by id, and both paths end
 * in bindVideo. bindVideo sizes and creates the header views before the player is set up, because
 * setupVideoPlayer uses them. The flags isShrunk, firstPlay, videoPrepared and paused are shared
 * by the player listeners, scroll and touch handlers and lifecycle methods to decide when to
 * pause, resume, seek or toggle the controller.
 */
package cool.score.android.ui.shortvideo;

import android.graphics.Point;
import android.graphics.Rect;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.reflect.TypeToken;

import cool.score.android.R;
import cool.score.android.event.ChannelAction;
import cool.score.android.event.PositionedId;
import cool.score.android.io.model.Result;
import cool.score.android.io.model.ShortVideo;
import cool.score.android.io.request.GsonRequest;
import cool.score.android.model.ShortVideoChannelHelper;
import cool.score.android.model.ShortVideoRepository;
import cool.score.android.model.SocialActions;
import cool.score.android.ui.common.WebPageController;
import cool.score.android.ui.news.article.ArticleActivity;
import cool.score.android.ui.widget.ObservableWebView;
import cool.score.android.ui.widget.media.CustomMediaController;
import cool.score.android.ui.widget.media.VideoPlayerView;
import cool.score.android.ui.widget.media.core.SimpleMainThreadMediaPlayerListener;
import cool.score.android.util.AppUtils;
import cool.score.android.util.DisplayUtils;
import cool.score.android.util.LogUtils;
import cool.score.android.util.NetworkUtils;
import cool.score.android.util.network.VolleyManager;

import de.greenrobot.event.EventBus;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class ShortVideoActivity extends ArticleActivity implements Response.ErrorListener, Response.Listener {

  private ShortVideo videoInfo;

  private SimpleDraweeView img1;

  private CustomMediaController mediaController;

  private VideoPlayerView videoView;

  private TextView noVideoText;

  /**
   * True while the video sits in its inline header; the expand and shrink listeners flip it, and
   * back handling and scrolling read it.
   */
  private boolean isShrunk = true;

  private ImageView videoPlayBtn;

  private ImageView backImg;

  private String title = "示例应用";

  /**
   * Pixel height of the inline video, set in layoutVideoViews from the video's aspect ratio and
   * the screen width.
   */
  private int videoHeight;

  private View webHeaderView;

  private boolean paused = false;

  /**
   * Set once the first frame renders and cleared in onPause; taps only toggle the controller while
   * it is true.
   */
  private boolean videoPrepared = false;

  /**
   * While true, the first rendered frame makes the player pause and seek to videoStartPos;
   * onResume sets it again.
   */
  private boolean firstPlay = true;

  /**
   * Guards finish so progress is posted and the player stopped only once.
   */
  private boolean finishing = false;

  /**
   * Playback position to seek to on first render: taken from the intent, raised to 0 if negative,
   * and updated on each pause.
   */
  private int videoStartPos;

  /**
   * Number of move events since the last touch down, used to tell a tap from a drag.
   */
  private int touchMoveCount = 0;

  private int displayWidth;

  @Override
  public void initViews() {
    super.initViews();
    isShortVideo = true;
    videoStartPos = getIntent().getIntExtra("PARAM_VIDEO_POS", 0);
    // Negative positions from the intent are raised to 0.
    videoStartPos = videoStartPos > 0 ? videoStartPos : 0;
    loadVideoInfo();
    setupWebView();
    FrameLayout frameLayout = (FrameLayout) findViewById(R.id.root);
    FrameLayout.LayoutParams imgParams = new FrameLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
        LinearLayout.LayoutParams.WRAP_CONTENT);
    int padding = DisplayUtils.dpToPx(10);
    backImg = new ImageView(this);
    backImg.setPadding(padding, padding, padding, padding);
    backImg.setImageResource(R.drawable.video_back);
    frameLayout.addView(backImg, imgParams);
    // The back arrow leaves the screen in inline mode but only shrinks the video when it is
    // expanded.
    backImg.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        if (isShrunk) {
          onBackPressed();
        } else {
          videoView.getMediaController().shrink();
        }
      }
    });
  }

  @Override
  public boolean isTitleBarHidden() {
    return true;
  }

  /**
   * Binds at once when the intent carries the whole video; otherwise takes the id from an extra or
   * the last path segment of the intent URI and fetches the video, whose response reaches
   * bindVideo through onResponse and setVideo.
   */
  private void loadVideoInfo() {
    videoInfo = (ShortVideo) getIntent().getSerializableExtra("PARAM_VIDEO_INFO");
    if (videoInfo != null) {
      bindVideo();
    } else {
      postId = getIntent().getStringExtra("PARAM_VIDEO_ID");
      if (TextUtils.isEmpty(postId)) {
        Uri url = getIntent().getData();
        if (url != null) {
          try {
            postId = url.getLastPathSegment();
          } catch (NumberFormatException ex) {
            ex.printStackTrace();
          }
        }
      }
      GsonRequest request = new GsonRequest<Result<ShortVideo>>(Request.Method.GET,
          "http://api.videoapp.example/api/v1/shoot/videos/" + postId,
          new TypeToken<Result<ShortVideo>>() {
          }.getType(), this, this);
      // Caching is turned off for this request, so the video is always fetched from the network.
      request.setCacheable(false);
      VolleyManager.addToRequestQueue(request);
    }
  }

  /**
   * The order matters: layoutVideoViews creates the header views and sets videoHeight, and
   * setupVideoPlayer reads both.
   */
  private void bindVideo() {
    postId = videoInfo.getId();
    loadShortVideoPage();
    layoutVideoViews();
    // Falls back to the feed's name when the video has no title.
    title = !TextUtils.isEmpty(videoInfo.getTitle()) ? videoInfo.getTitle() : videoInfo.getFeed().getName();
    videoInfo.getFeed().setSubscribed(ShortVideoChannelHelper.isSubscribed(videoInfo.getFeed_id()));
    setupVideoPlayer();
    ShortVideoRepository.reportVideoEvent(postId, 3);
  }

  /**
   * Hands the video, with its liked state, to the JS interface and points the web controller at
   * the page for this id; the page is loaded here only when the controller reports it is ready.
   */
  public void loadShortVideoPage() {
    jsInterface2.setIsVideo(true);
    videoInfo.setLiked(SocialActions.isLiked(videoInfo.getId(), 3));
    jsInterface2.setShortVideo(videoInfo);
    String url = String.format(Locale.getDefault(), "https://api.videoapp.example/short_video_new.html?shortVideoId=%s",
        videoInfo.getId());
    webViewController.setUrl(url);
    if (webViewController.isPageReady()) {
      loadUrlWithOptions(url, false);
    }
  }

  private void setupWebView() {
    webViewController.setNavigationListener(new WebPageController.NavigationListener() {
      @Override
      public boolean shouldOverrideUrl(WebView webView, String url) {
        return false;
      }

      @Override
      public void onPageLoaded() {
        // Tells the page through onWebViewLoad whether the device is on Wi-Fi, sent as "1" or "0".
        JSONObject param = new JSONObject();
        try {
          param.put("isWifi", NetworkUtils.isWifiConnected() ? "1" : "0");
          invokeJsMethod("onWebViewLoad", param.toString());
        } catch (JSONException e) {
          e.printStackTrace();
        }
      }
    });
    if (getWebView() instanceof ObservableWebView) {
      ((ObservableWebView) getWebView()).setOnScrollChangedCallback(new ObservableWebView.OnScrollChangedCallback() {
        @Override
        public void onScroll(int l, int t) {
          if (isShrunk) {
            mediaController.hide();
            if (!isVideoVisible()) {
              videoView.pause();
              backImg.setVisibility(View.GONE);
              setTitleBarVisibility(View.VISIBLE);
            } else {
              if ((int) videoPlayBtn.getTag() == 1 && videoView.isPaused()) {
                videoView.start();
              }
              setTitleBarVisibility(View.GONE);
              backImg.setVisibility(View.VISIBLE);
            }
          } else {
            getWebView().scrollTo(0, 0);
          }
        }
      });
      getWebView().setOnTouchListener(new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent event) {
          // Counts move events between down and up; an up after fewer than 5 moves over a prepared
          // video counts as a tap.
          if (event.getAction() == MotionEvent.ACTION_DOWN) {
            touchMoveCount = 0;
          } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            touchMoveCount++;
          } else if (event.getAction() == MotionEvent.ACTION_UP) {
            // A tap with little movement over the video toggles the controller
            if (touchMoveCount < 5 && videoPrepared && isTouchInVideo(event.getX(), event.getY())) {
              if (mediaController.isShowing()) {
                mediaController.hide();
              } else {
                mediaController.show();
              }
            }
          }
          // Returns false so the web view still receives every touch.
          return false;
        }
      });
    }
  }

  /**
   * Scales the video to the screen width, e.g. a 720x1280 video on a 1080 px screen gives
   * videoHeight 1280*1080/720 = 1920; if either dimension is 0 the height falls back to 700 px.
   */
  private void layoutVideoViews() {
    if (videoInfo.getHeight() != 0 && videoInfo.getWidth() != 0) {
      int height = videoInfo.getHeight();
      int width = videoInfo.getWidth();
      displayWidth = getWindowManager().getDefaultDisplay().getWidth();
      videoHeight = height * displayWidth / width;
    } else {
      displayWidth = getWindowManager().getDefaultDisplay().getWidth();
      videoHeight = 700;
    }
    LogUtils.debug("shortvideo--", "real_height : " + videoHeight);

    FrameLayout.LayoutParams progressParams = (FrameLayout.LayoutParams)findViewById(android.R.id.empty).getLayoutParams();
    // Moves the empty view and the progress zone below the video so they are not covered by it.
    progressParams.topMargin = videoHeight;

    FrameLayout.LayoutParams zoneParams = new FrameLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
        LinearLayout.LayoutParams.WRAP_CONTENT);
    zoneParams.topMargin = videoHeight + 100;
    zoneParams.gravity = Gravity.CENTER_HORIZONTAL;
    findViewById(R.id.progress_zone).setLayoutParams(zoneParams);

    webHeaderView = getLayoutInflater().inflate(R.layout.layout_web_header_video, null, false);
    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(displayWidth, videoHeight);
    // The header is added inside the web view, sized displayWidth by videoHeight, so it scrolls
    // with the page.
    getWebView().addView(webHeaderView, params);
    videoView = (VideoPlayerView) webHeaderView.findViewById(R.id.video);
    img1 = (SimpleDraweeView) webHeaderView.findViewById(R.id.img1);
    noVideoText = (TextView) webHeaderView.findViewById(R.id.video_no_exist);
    videoPlayBtn = (ImageView) webHeaderView.findViewById(R.id.video_play_btn);
    img1.setLayoutParams(params);
    noVideoText.setLayoutParams(params);
    noVideoText.setVisibility(View.GONE);
  }

  private void setupVideoPlayer() {
    // Passes the vertical range from the status bar's bottom to the bottom of the video to
    // lockRange.
    lockRange(AppUtils.getStatusBarHeight(this), AppUtils.getStatusBarHeight(this) + videoHeight);
    noVideoText.setVisibility(View.GONE);
    img1.setVisibility(View.VISIBLE);
    img1.setImageURI(Uri.parse(videoInfo.getCover_url()));
    mediaController = new CustomMediaController(ShortVideoActivity.this, false, true);
    mediaController.setUIType(1);
    mediaController.setUseShade(true);
    videoView.setUseCache(true);
    videoView.setCurrentAspectRatio(0);
    videoView.setMediaController(mediaController);
    // Startup order: startPlay begins loading; the first rendered frame pauses and seeks to
    // videoStartPos; seek completion starts playback and fades out the cover when the play tag is
    // 1, then clears firstPlay.
    videoView.addMediaPlayerListener(new SimpleMainThreadMediaPlayerListener() {
      @Override
      public void onVideoInfoMainThread(IMediaPlayer mp, int what, int extra) {
        LogUtils.debug("shortvideo--", "onVideoInfoMainThread " + what);
        if (what == IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
          // On the first render, hold playback and jump to the saved position
          if (firstPlay) {
            videoView.pause();
            videoView.seekTo(videoStartPos);
          }
          videoPrepared = true;
        }
      }

      @Override
      public void onVideoSeekCompletionMainThread(IMediaPlayer mp) {
        LogUtils.debug("shortvideo--", "onVideoSeekCompletionMainThread " + videoPlayBtn.getTag() + "   " + firstPlay);
        if ((int) videoPlayBtn.getTag() == 1 && firstPlay) {
          videoView.start();
          Animation animation = AnimationUtils.loadAnimation(ShortVideoActivity.this, R.anim.shortvideo_img_gone);
          animation.setFillAfter(true);
          img1.startAnimation(animation);
        }
        firstPlay = false;
      }

      @Override
      public void onVideoCompletionMainThread(IMediaPlayer mp) {
        // Restarts the video on completion, so it loops, and keeps the controller hidden.
        videoView.start();
        mediaController.hide();
      }
    });
    mediaController.setOnPauseResumeListener(new CustomMediaController.OnPauseResumeListener() {
      @Override
      public void onPauseResume(boolean isPlaying) {
        // The tag on videoPlayBtn records the user's choice, 1 for playing and 0 for paused, which
        // the scroll handler and seek listener read.
        videoPlayBtn.setTag(isPlaying ? 1 : 0);
        firstPlay = !isPlaying;
      }
    });
    mediaController.setOnExpandShrinkListener(new CustomMediaController.OnExpandShrinkListener() {
      @Override
      public void onExpand() {
        isShrunk = false;
        hideComment = true;
        getWebView().scrollTo(0, 0);
        webHeaderView.setLayoutParams(
            new AbsoluteLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, displayWidth, 0, 0));
        findViewById(R.id.comment_zone).setVisibility(View.GONE);
        ((FrameLayout.LayoutParams) getWebView().getLayoutParams()).bottomMargin = DisplayUtils.dpToPx(0);
        videoView.continuePlay(-1);
        img1.setVisibility(View.GONE);
      }

      @Override
      public void onShrink() {
        isShrunk = true;
        hideComment = false;
        if ((ShortVideoActivity.this).getSupportActionBar() != null) {
          (ShortVideoActivity.this).getSupportActionBar().hide();
        }
        webHeaderView.setLayoutParams(
            new AbsoluteLayout.LayoutParams(displayWidth, videoHeight, 0, 0));
        if (articleLoaded) {
          findViewById(R.id.comment_zone).setVisibility(View.VISIBLE);
        }
        ((FrameLayout.LayoutParams) getWebView().getLayoutParams()).bottomMargin = DisplayUtils.dpToPx(60);
        videoView.continuePlay(-1);
        img1.setVisibility(View.GONE);
      }
    });
    videoView.setVisibility(View.VISIBLE);
    videoView.startPlay(videoInfo.getMedia_url());
    // Set to 1 so the first seek completion starts playback.
    videoPlayBtn.setTag(1);
    mediaController.hide();
  }

  public void setVideo(ShortVideo videoInfo) {
    this.videoInfo = videoInfo;
    bindVideo();
  }

  @Override
  public void onResponse(Object maybe) {
    setVideo((ShortVideo) maybe);
  }

  @Override
  public void onErrorResponse(VolleyError volleyError) {
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    return true;
  }

  @Override
  public boolean onPrepareOptionsMenu(Menu menu) {
    return true;
  }

  @Override
  protected void onResume() {
    // On return from a pause, playback resumes only if the video is still on screen; otherwise it
    // stays paused and the title bar is shown. On the first resume only the back arrow is set up.
    super.onResume();
    firstPlay = true;
    if (getToolbar() != null && videoInfo != null && videoInfo.getFeed() != null) {
      getToolbar().setTitle(videoInfo.getFeed().getName());
    }
    if (paused && videoView != null) {
      if (!isVideoVisible()) {
        videoView.pause();
        backImg.setVisibility(View.GONE);
        setTitleBarVisibility(View.VISIBLE);
      } else {
        videoView.continuePlay(-1);
        setTitleBarVisibility(View.GONE);
        backImg.setVisibility(View.VISIBLE);
      }
      mediaController.hide();
    } else {
      setTitleBarVisibility(View.GONE);
      backImg.setVisibility(View.VISIBLE);
    }
  }

  @Override
  protected void onPause() {
    super.onPause();
    paused = true;
    videoPrepared = false;
    if (videoView != null) {
      // Saves the position before pausing so the next first render can seek back to it.
      videoStartPos = videoView.getCurrentPosition() > 0 ? videoView.getCurrentPosition() : 0;
      videoView.pause();
    }
  }

  @Override
  public void finish() {
    LogUtils.debug("shortvideo--", "ShortVideoActivity finish");
    if (!finishing) {
      finishing = true;
      if (videoView != null) {
        postVideoProgress();
        videoView.stopPlay();
      }
    }
    super.finish();
  }

  @Override
  protected void onDestroy() {
    // Removes the header from the web view before the rest of the teardown.
    getWebView().removeView(webHeaderView);
    super.onDestroy();
  }

  /**
   * Ignores channel events for other feeds; for this feed it refreshes the subscribed flag on both
   * the activity's and the JS interface's copies and passes the result to the page.
   */
  public void onEventMainThread(ChannelAction event) {
    if (videoInfo == null || event.channelId == null || !event.channelId.equals(videoInfo.getFeed_id())) {
      return;
    }
    videoInfo.getFeed().setSubscribed(ShortVideoChannelHelper.isSubscribed(videoInfo.getFeed_id()));
    jsInterface2.getShortVideo().getFeed().setSubscribed(ShortVideoChannelHelper.isSubscribed(videoInfo.getFeed_id()));
    invokeJsMethod("setRecommendStatusCallback", event.result + "");
  }

  /**
   * True when the view's top edge is on screen or has scrolled above it by no more than
   * videoHeight; it reads the offset from getGlobalVisibleRect.
   */
  protected boolean isVideoVisible() {
    Rect mCurrentViewRect = new Rect();
    Point point = new Point();
    videoView.getGlobalVisibleRect(mCurrentViewRect, point);
    return point.y >= 0 || point.y * -1 <= videoHeight;
  }

  /**
   * Compares the touch against the video's visible on-screen rectangle, and only while the video
   * is visible.
   */
  protected boolean isTouchInVideo(float x, float y) {
    if (!isVideoVisible()) {
      return false;
    }
    Rect mCurrentViewRect = new Rect();
    videoView.getGlobalVisibleRect(mCurrentViewRect);
    return mCurrentViewRect.contains((int) x, (int) y);
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
      if (isShrunk) {
        onBackPressed();
      } else {
        videoView.getMediaController().shrink();
      }
      return true;
    }
    return false;
  }

  /**
   * Posts the video id, the current position and the like count held by the JS interface, so other
   * screens can update that video.
   */
  private void postVideoProgress() {
    EventBus.getDefault().post(new PositionedId(videoInfo.getId(), videoView.getCurrentPosition(),
        jsInterface2.getShortVideo().getLikes_count()));
  }
}
