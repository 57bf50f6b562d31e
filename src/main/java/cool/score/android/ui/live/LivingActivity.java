/*
 * Plays a live or recorded stream for one anchor and hosts the interaction controls around it.
 * onCreate either fetches the show for an anchor id from the server or takes a ready Live from the
 * intent. Both paths end in loadVideo, which signs the stream URL, starts the IjkVideoView and
 * creates the LiveManager that later clicks and events delegate to. Once the player is prepared, a
 * Handler runs two one-second loops: one updates the seek bar and time label, and the other asks
 * LiveManager to show danmaku for the current second. Lifecycle callbacks pause and resume
 * playback and the progress loop, and onDestroy stops both loops and releases the player and the
 * manager.
 */
package cool.score.android.ui.live;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.reflect.TypeToken;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.bean.SHARE_MEDIA;

import cool.score.android.R;
import cool.score.android.event.AccountChangeEvent;
import cool.score.android.event.AnchorFlag;
import cool.score.android.io.model.AnchorLive;
import cool.score.android.io.model.Live;
import cool.score.android.io.model.NewLive;
import cool.score.android.io.model.Result;
import cool.score.android.io.model.Share;
import cool.score.android.io.model.Show;
import cool.score.android.io.model.User;
import cool.score.android.io.request.BaseRequest;
import cool.score.android.io.request.GsonRequest;
import cool.score.android.model.AccountModel;
import cool.score.android.model.LiveAttentionHelper;
import cool.score.android.model.LiveManager;
import cool.score.android.model.Navigator;
import cool.score.android.model.ToastHelper;
import cool.score.android.ui.common.BaseActivity;
import cool.score.android.ui.common.ShareDialogFragment;
import cool.score.android.ui.widget.media.IjkVideoView;
import cool.score.android.util.LogUtils;
import cool.score.android.util.network.VolleyManager;

import de.greenrobot.event.EventBus;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Formatter;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * 用户通过这个界面与主播视频互动
 */
public class LivingActivity extends BaseActivity {
    /**
     * Player view found in onCreate; every playback call in this class goes through it.
     */
    private IjkVideoView videoView;

    /**
     * Stays null until loadVideo has a usable URL, so the click and event handlers check it for
     * null before use.
     */
    private LiveManager liveManager;

    /**
     * Shown from onCreate until the first frame renders or the show request fails, and shown again
     * while the player buffers. onDestroy dismisses it and sets it to null.
     */
    private ProgressDialog mProgressDialog;

    private User mUser;

    /**
     * Holds the URL chosen by show status. It is replaced by the signed form when the URL carries
     * a key parameter.
     */
    private String mVideoUrl;

    /**
     * Comes from the intent's param_anchor_id, or from the anchor's user id when a Live was passed
     * instead; the live share URL embeds it.
     */
    private String anchorId;

    /**
     * Null until the intent or the server response supplies it. Show status 1 marks a live
     * broadcast and 2 a replay, and that value picks the URL, the dialogs and the seek controls.
     */
    private Live live;

    /**
     * Shared buffer behind mFormatter; stringForTime clears it before each format so that results
     * don't pile up.
     */
    private StringBuilder mFormatBuilder;

    private Formatter mFormatter;

    /**
     * Found and configured only for replays, so setProgress skips seek-bar updates while it is
     * null.
     */
    private SeekBar seekBar;

    private TextView mTime;

    /**
     * Handles two self-rescheduling messages: message 1 refreshes progress and message 2 drives
     * the danmaku display.
     */
    private final Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            int pos;
            switch (msg.what) {
                case 1:
                    pos = setProgress();
                    if (videoView != null && videoView.isPlaying()) {
                        Message nMsg = obtainMessage(1);
                        // Aligns the next tick to a whole second of playback: at position 2300 ms
                        // the delay is 1000 - 300 = 700 ms, so the next tick lands near 3000 ms.
                        // The loop stops once playback pauses; the play button, onRestart and a
                        // seek release send message 1 again.
                        sendMessageDelayed(nMsg, 1000 - (pos % 1000));
                    }
                    break;
                case 2:
                    // Unlike message 1, this loop re-posts itself every second even while paused,
                    // passing the current second to LiveManager. Only onDestroy removes it.
                    if (videoView.isPlaying()) {
                        liveManager.showDanmakuAt(videoView.getCurrentPosition() / 1000);
                    }
                    sendMessageDelayed(obtainMessage(2), 1000);
                    break;
            }
        }
    };

    /**
     * Overrides the BaseActivity hook with no work.
     */
    @Override
    protected void onPreInit() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_living);
        // Binding must follow setContentView so that the ten click ids can be found; taps on them
        // are routed to onClick.
        ButterKnife.bind(this);
        // Registering here lets onEvent and onEventMainThread receive account and follow changes;
        // onDestroy unregisters.
        EventBus.getDefault().register(this);

        // init player
        IjkMediaPlayer.loadLibrariesOnce(null);
        // The native player libraries are loaded and globally initialised before the video view is
        // used. onDestroy ends them with native_profileEnd and psglobal_release.
        IjkMediaPlayer.native_profileBegin("libijkplayer.so");
        IjkMediaPlayer.psglobal_init(Environment.getExternalStorageDirectory().getPath());

        videoView = (IjkVideoView) findViewById(R.id.video_view);
        videoView.setAspectRatio(1);
        videoView.setKeepScreenOn(true);

        // Drives the loading dialog from player state. The dialog hides when the first frame
        // renders or buffering ends, and shows when buffering starts unless LiveManager reports
        // the show finished. Returning false leaves further handling to the view.
        videoView.setOnInfoListener(new IMediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(IMediaPlayer mp, int what, int extra) {
                LogUtils.debug("LivingActivity", "onInfo what: " + what + " extra: " + extra);
                switch (what) {
                    case IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                        if (mProgressDialog != null && mProgressDialog.isShowing()) {
                            mProgressDialog.dismiss();
                        }
                        break;
                    case IMediaPlayer.MEDIA_INFO_BUFFERING_START:
                        if (liveManager != null && !liveManager.isFinish() && mProgressDialog != null && !mProgressDialog.isShowing()) {
                            VdsAgent.showDialog(mProgressDialog);
                        }
                        break;
                    case IMediaPlayer.MEDIA_INFO_BUFFERING_END:
                        if (mProgressDialog != null && mProgressDialog.isShowing()) {
                            mProgressDialog.dismiss();
                        }
                        break;
                }
                return false;
            }
        });
        // Only logs; returning false reports the error as unhandled to the view.
        videoView.setOnErrorListener(new IMediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(IMediaPlayer mp, int what, int extra) {
                LogUtils.debug("LivingActivity", "onError what: " + what + " extra: " + extra);
                return false;
            }
        });
        videoView.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(IMediaPlayer iMediaPlayer) {
                LogUtils.debug("LivingActivity", "onPrepared");
                // Starts both handler loops only once the stream is ready, so the progress and
                // danmaku code query a player that has media.
                mHandler.sendEmptyMessage(1);
                mHandler.sendEmptyMessage(2);
            }
        });
        videoView.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(IMediaPlayer iMediaPlayer) {
                LogUtils.debug("LivingActivity", "onCompletion");
                // The dialog text depends on status: 1 means the broadcast ended, and anything
                // else means the replay ended. Closing the dialog finishes the activity, and
                // nothing is shown while live is null.
                if (live != null) {
                    new AlertDialog.Builder(LivingActivity.this, R.style.Theme_AppCompat_DayNight_Dialog_Alert)
                            .setMessage(live.getShowStatus() == 1 ? R.string.live_finished : R.string.live_record_finished)
                            .setPositiveButton(R.string.close, new DialogInterface.OnClickListener() {
                                @Override
                                @Instrumented
                                public void onClick(DialogInterface dialog, int which) {
                                    VdsAgent.onClick(this, dialog, which);
                                    finish();
                                }
                            }).create().show();
                }
            }
        });
        // Touching outside does not dismiss it. It is shown right away and stays up until the
        // first frame, a buffering end or a request error.
        mProgressDialog = new ProgressDialog(LivingActivity.this);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.setMessage(getString(R.string.live_loading));
        VdsAgent.showDialog(mProgressDialog);
        anchorId = getIntent().getStringExtra("param_anchor_id");
        // With an anchor id the show must be fetched first, and loadVideo then runs from the
        // response.
        if (!TextUtils.isEmpty(anchorId)) {
            // 根据anchorId获取直播详情
            GsonRequest request = new GsonRequest(Request.Method.GET, String.format(Locale.getDefault(), "http://api.app.example/live/%s", anchorId), new TypeToken<Result<NewLive>>() {
            }.getType(), new Response.Listener<NewLive>() {
                @Override
                public void onResponse(NewLive newLive) {
                    mUser = newLive.getAnchor();
                    // A present show means the anchor is broadcasting, so a Live is built from the
                    // show fields with status 1. With no show, and unless the activity is already
                    // finishing, a non-cancelable dialog closes the activity.
                    if (newLive.getShow() != null) { // 直播
                        Show show = newLive.getShow();
                        live = new Live();
                        live.setAppPullUrl(show.getAppPullUrl());
                        live.setId(show.getId());
                        live.setTitle(show.getTitle());
                        live.setImage(show.getImage());
                        AnchorLive anchorLive = new AnchorLive();
                        anchorLive.setUser(mUser);
                        live.setAnchor(anchorLive);
                        live.setWatchCount(show.getWatchCount());
                        live.setShowStatus(1);
                        loadVideo();
                    } else {
                        if (!isFinishing()) {
                            new AlertDialog.Builder(LivingActivity.this, R.style.Theme_AppCompat_DayNight_Dialog_Alert)
                                    .setMessage(R.string.live_finished)
                                    .setPositiveButton(R.string.close, new DialogInterface.OnClickListener() {
                                        @Override
                                        @Instrumented
                                        public void onClick(DialogInterface dialog, int which) {
                                            VdsAgent.onClick(this, dialog, which);
                                            finish();
                                        }
                                    }).setCancelable(false).create().show();
                        }
                    }
                }

            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // On failure the dialog is dismissed and a toast shown, but the activity stays
                    // open with no video.
                    if (null != mProgressDialog && mProgressDialog.isShowing()) {
                        mProgressDialog.dismiss();
                    }
                    ToastHelper.showToastRes(R.string.live_living_empty);

                }
            });
            VolleyManager.addToRequestQueue(request);
        } else {
            // Otherwise the Live must arrive as a serializable extra. If it or its anchor user is
            // null, nothing is loaded.
            live = (Live) getIntent().getSerializableExtra("param_live");
            // 直播数据已经存在
            if (null != live) {
                mUser = live.getAnchor().getUser();
                if (null != mUser) {
                    // anchorId is taken from the anchor's user so the live share link can still be
                    // built.
                    anchorId = mUser.getId();
                    loadVideo();
                }
            }
        }
        // The time label and formatter are set up last; setProgress and the seek listener check
        // mTime before writing to it.
        mTime = (TextView) findViewById(R.id.time);
        mFormatBuilder = new StringBuilder();
        mFormatter = new Formatter(mFormatBuilder, Locale.getDefault());
    }

    /**
     * Requires live to be set. It picks the URL by status, rewrites a key parameter into a signed
     * form, starts playback, creates LiveManager, and then either connects for a live show or sets
     * up the seek bar for a replay.
     */
    private void loadVideo() {
        // The visibility check is asynchronous: playback starts below without waiting, and a
        // hidden show is closed only when the response arrives.
        checkShowStatus();
        mVideoUrl = live.getShowStatus() == 1 ? live.getAppPullUrl() : live.getVideoUrl();
        if (TextUtils.isEmpty(mVideoUrl)) {
            ToastHelper.showToastRes(R.string.live_living_empty);
        } else {
            String url = null;
            // The character class splits on '?', '&' and '|', so element 0 is the base URL and the
            // rest are query parts.
            String[] array = mVideoUrl.split("[\\?|&]");
            int len = array.length;
            int index = -1;
            for (int i = 0; i < len; i++) {
                // Index 0 is skipped because it is the base; if several parts contain "key=", the
                // last one wins.
                if (i > 0 && array[i].contains("key=")) {
                    index = i;
                }
            }
            // With no key part, url stays null and mVideoUrl is used unchanged.
            if (index > 0) {
                String[] auth = array[index].split("=");
                if (auth.length == 2 && auth[0].contains("key")) {
                    // The signature is the MD5 of "<unix seconds>_<key value>" written as
                    // lowercase hex, with two digits per byte from the zero-padding loop. The URL
                    // then carries AUTH and TIME instead of key.
                    long time = System.currentTimeMillis() / 1000;
                    String str = String.valueOf(time) + "_" + auth[1];
                    StringBuilder md5Data = new StringBuilder();
                    try {
                        MessageDigest md5 = MessageDigest.getInstance("MD5");
                        md5.update(str.getBytes());
                        byte[] digest = md5.digest();
                        for (byte b : digest) {
                            String hexString = Integer.toHexString(b & 0xFF);
                            while (hexString.length() < 2) {
                                hexString = "0" + hexString;
                            }
                            md5Data.append(hexString);
                        }
                    } catch (NoSuchAlgorithmException e) {
                        e.printStackTrace();
                    }
                    url = array[0] + "?AUTH=" + md5Data.toString() + "&TIME=" + String.valueOf(time);
                } else if (len > 2) {
                    url = array[0] + "?";
                } else {
                    url = array[0];
                }
                // Each other part is appended again with "&", in its original order.
                for (int i = 1; i < len; i++) {
                    if (i != index) {
                        url = url + "&" + array[i];
                    }
                }
            }
            if (null != url) {
                mVideoUrl = url;
            }
            if (!TextUtils.isEmpty(mVideoUrl)) {
                videoView.setVideoPath(mVideoUrl);
                LogUtils.debug("VideoUrl", mVideoUrl);
                videoView.start();

                // The manager is created only here, after playback starts, from the root view, the
                // show id, the anchor, the status and the counters.
                liveManager = new LiveManager(this, findViewById(R.id.root), live.getId(), mUser, live.getShowStatus(), live.getWatchCount(), live.getShowLikeCount());

                if (live.getShowStatus() == 1) { // 直播
                    liveManager.connect();
                }
                if (live.getShowStatus() == 2) { // 回放
                    seekBar = (SeekBar) findViewById(R.id.seek_bar);
                    // A max of 1000 gives per-mille resolution; setProgress and the seek listener
                    // convert with the same scale.
                    seekBar.setMax(1000);
                    seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                        @Override
                        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                            if (fromUser) {
                                // Long math keeps duration × progress from overflowing an int,
                                // since a 7,200,000 ms replay times 1000 exceeds the int range.
                                // Progress 250 of a 120,000 ms replay seeks to 30,000 ms.
                                long newPosition = (long) videoView.getDuration() * progress / 1000L;
                                videoView.seekTo((int) newPosition);
                                if (mTime != null) {
                                    mTime.setText(stringForTime(videoView.getCurrentPosition()) + "/" + stringForTime(videoView.getDuration()));
                                }
                            }
                        }

                        @Override
                        public void onStartTrackingTouch(SeekBar seekBar) {
                            // Stopping the progress loop during a drag keeps it from moving the
                            // thumb under the finger. Release redraws once and restarts the loop.
                            mHandler.removeMessages(1);
                        }

                        @Override
                        @Instrumented
                        public void onStopTrackingTouch(SeekBar seekBar) {
                            VdsAgent.onStopTrackingTouch(this, seekBar);
                            setProgress();
                            mHandler.sendEmptyMessage(1);
                        }
                    });
                }
            } else {
                Log.e("LivingActivity", "Null Data Source\n");
                finish();
            }
        }
    }

    /**
     * Fetches the show's info and looks at the first entry. A visible status of 2 opens a
     * non-cancelable dialog that finishes the activity. An empty list, a finishing activity or a
     * failed request leaves playback as it is.
     */
    private void checkShowStatus() {
        GsonRequest request = new GsonRequest(Request.Method.GET, String.format(Locale.getDefault(), "http://api.app.example/show/%s/info", live.getId()), new TypeToken<Result<List<Show>>>() {
        }.getType(), new Response.Listener<List<Show>>() {
            @Override
            public void onResponse(List<Show> shows) {
                if (null != shows && !shows.isEmpty() && !isFinishing()) {
                    Show show = shows.get(0);
                    if (show.getVisibleStatus() == 2) { //隐藏
                        new AlertDialog.Builder(LivingActivity.this, R.style.Theme_AppCompat_DayNight_Dialog_Alert)
                                .setMessage(R.string.live_not_exist)
                                .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                                    @Override
                                    @Instrumented
                                    public void onClick(DialogInterface dialog, int which) {
                                        VdsAgent.onClick(this, dialog, which);
                                        finish();
                                    }
                                }).setCancelable(false).create().show();
                    }
                }
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
        VolleyManager.addToRequestQueue(request);
    }

    /**
     * Formats milliseconds as mm:ss, adding hours only when they are nonzero: 65,000 gives
     * "01:05", and 3,725,000 is 3725 s, giving "1:02:05".
     */
    private String stringForTime(long timeMs) {
        int totalSeconds = (int) (timeMs / 1000);

        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;

        // The shared Formatter appends to mFormatBuilder, so it must be emptied before each call.
        mFormatBuilder.setLength(0);
        if (hours > 0) {
            return mFormatter.format("%d:%02d:%02d", hours, minutes, seconds).toString();
        } else {
            return mFormatter.format("%02d:%02d", minutes, seconds).toString();
        }
    }

    /**
     * Copies playback state into the seek bar and time label and returns the position in ms, which
     * the handler uses to align its next tick.
     */
    private int setProgress() {
        if (videoView == null)
            return 0;
        int position = videoView.getCurrentPosition();
        int duration = videoView.getDuration();
        if (seekBar != null) {
            if (duration > 0) {
                // use long to avoid overflow
                long pos = 1000L * position / duration;
                // Example: position 30,000 of duration 120,000 gives 1000 × 30,000 / 120,000 =
                // 250. A duration of 0 or less leaves the primary progress unchanged and avoids
                // dividing by zero.
                seekBar.setProgress((int) pos);
            }
            int percent = videoView.getBufferPercentage();
            // Buffer percentage 0–100 is scaled ×10 into the 0–1000 range, so 40% becomes 400.
            seekBar.setSecondaryProgress(percent * 10);
        }

        if (mTime != null) {
            // 播放时间/总时间
            if (null != videoView) {
                mTime.setText(stringForTime(position) + "/" + stringForTime(videoView.getDuration()));
            }
        }
        return position;
    }

    /**
     * Returns null until loadVideo has created the manager.
     */
    public LiveManager getLiveManager() {
        return liveManager;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing both message types stops the loops from touching the released player after the
        // activity is gone.
        mHandler.removeMessages(2);
        mHandler.removeMessages(1);
        if (videoView != null) {
            // When background play is enabled, the view keeps playing through enterBackground
            // instead of being stopped and released.
            if (!videoView.isBackgroundPlayEnabled()) {
                videoView.stopPlayback();
                videoView.release(true);
                videoView.stopBackgroundPlay();
            } else {
                videoView.enterBackground();
            }
        }
        // Ends the native profiling and releases the global state opened in onCreate.
        IjkMediaPlayer.native_profileEnd();
        IjkMediaPlayer.psglobal_release();

        if (liveManager != null) {
            liveManager.release();
        }
        if (null != mProgressDialog) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
        ButterKnife.unbind(this);

        // 注销屏幕广播
        unregisterScreenReceiver(this);
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // 注册屏幕广播
        registerScreenReceiver(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Leaving the screen pauses playback and halts the progress loop; the danmaku loop keeps
        // ticking but skips work while paused.
        if (videoView != null && videoView.isPlaying()) {
            videoView.pause();
            mHandler.removeMessages(1);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Resumes playback and the progress loop when the activity returns to the foreground.
        if (videoView != null && !videoView.isPlaying()) {
            videoView.start();
            mHandler.sendEmptyMessage(1);
        }
        // Follow state may have changed while the activity was stopped, so it is queried again
        // whenever the anchor is known.
        if (mUser != null) {
            // 查询主播是否已关注
            BaseRequest<JSONObject> request = new BaseRequest<JSONObject>(Request.Method.GET, String.format(Locale.getDefault(), "http://api.app.example/user/%s/isAttention", mUser.getId()), new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject jsonObject) {
                    if (null != liveManager) {
                        // A "status" of 1 means the user follows the anchor; the manager then
                        // refreshes its follow state.
                        liveManager.isFollowing = Result.getInt(jsonObject, "status") == 1;
                        liveManager.refreshFollowState();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                }
            }) {
                // Decodes the body as UTF-8 JSON; a decoding or parse failure becomes a
                // VolleyError, which the empty error listener ignores.
                @Override
                protected Response<JSONObject> parseNetworkResponse(NetworkResponse networkResponse) {
                    try {
                        String json = new String(networkResponse.data, "UTF-8");
                        return Response.success(new JSONObject(json), HttpHeaderParser.parseCacheHeaders(networkResponse));
                    } catch (UnsupportedEncodingException | JSONException e) {
                        e.printStackTrace();
                        return Response.error(new VolleyError());
                    }
                }
            };
            request.setNeedAuth(true);
            VolleyManager.addToRequestQueue(request);
        }
    }

    /**
     * After an account change, rejoins the show's room under the new account id through a raw
     * message. It does nothing until the event carries an account and both the manager and the
     * show exist, and failures are only logged.
     */
    public void onEvent(AccountChangeEvent event) {
        // 账号切换，重新加入直播间
        if (event.account != null && liveManager != null && live != null) {
            try {
                // With live id 42 and account 7 this sends "show_join,show42,7,".
                liveManager.sendRaw(String.format(Locale.US, "show_join,show%s,%s,", live.getId(), AccountModel.getAccountId()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @OnClick({R.id.close, R.id.clear_screen, R.id.share, R.id.video_view,
            R.id.send, R.id.attention, R.id.root, R.id.profile_zone, R.id.play, R.id.gift})
    @Instrumented
    public void onClick(final View v) {
        VdsAgent.onClick(this, v);
        // All ten bound views land here and are told apart by id.
        switch (v.getId()) {
            case R.id.play:
                if (videoView != null) {
                    if (null != liveManager) {
                        // The manager gets the state before the toggle, so true here means
                        // playback is about to pause.
                        liveManager.setPlaying(videoView.isPlaying());
                    }
                    if (videoView.isPlaying()) {
                        videoView.pause();
                    } else {
                        videoView.start();
                        mHandler.sendEmptyMessage(1);
                    }
                }
                break;
            case R.id.clear_screen:
                if (null != liveManager) {
                    liveManager.toggleChrome();
                }
                break;
            case R.id.gift:
                // Gifts need both the anchor id and the show id, so the tap is ignored without
                // them.
                if (null == mUser || null == live) {
                    break;
                }
                Navigator.showGiftDialog(this, mUser.getId(), live.getId());
                if (null != liveManager) {
                    liveManager.setControlsVisible(true);
                    MobclickAgent.onEvent(v.getContext(), "Shijiebo_liwu");
                }
                break;
            case R.id.send:
                if (null != liveManager) {
                    liveManager.sendMessage(0);
                }
                break;
            case R.id.share:
                if (null == live) {
                    break;
                }
                Share share = new Share();
                if (null != mUser) {
                    // The title is set only when the anchor is known; status 1 picks the live
                    // title and anything else the replay title.
                    share.setTitle(getString(live.getShowStatus() == 1 ? R.string.live_share_title : R.string.live_share_record_title, mUser.getName()));
                }
                share.setContent("“" + live.getTitle() + "”");
                share.setImage(live.getImage());
                // Live shares point to the anchor's page with the showId parameter; replays point
                // to the show page.
                share.setUrl(live.getShowStatus() == 1 ? String.format(Locale.getDefault(), "http://api.app.example/anchor/%s/live?showId=%s", anchorId, live.getId()) : String.format(Locale.getDefault(), "http://api.app.example/show/%s", live.getId()));
                Navigator.showShareDialogWithListener(this, share, new ShareDialogFragment.ShareResultListener() {
                    @Override
                    public void onStart(SHARE_MEDIA shareMedia) {

                    }

                    @Override
                    public void onShare(Share share) {
                        if (null != share) {
                            String platform = share.getPlatform();
                            // Reshapes the title per platform code before sending: for "wb" the
                            // content comes before the title with a comma, and for "pyq" the
                            // content goes on a new line after the title.
                            if ("wb".equals(platform)) {
                                share.setTitle(share.getContent() + "，" + share.getTitle());
                            } else if ("pyq".equals(platform)) {
                                share.setTitle(share.getTitle() + "\n" + share.getContent());
                            }
                        }
                    }

                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                        // The success toast is always shown, but only logged-in users trigger the
                        // manager's onShare.
                        ToastHelper.showToastRes(R.string.share_success);
                        if (!AccountModel.isLoggedIn()) {
                            return;
                        }
                        if (null != liveManager) {
                            liveManager.onShare();
                        }
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                        ToastHelper.showToastRes(R.string.share_failed);
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {
                        ToastHelper.showToastRes(R.string.share_canceled);
                    }
                });
                break;
            case R.id.close:
                finish();
                break;
            case R.id.root:
                if (null != liveManager) {
                    // A tap anywhere on the root counts as a like.
                    liveManager.onLike();
                }
                break;
            case R.id.attention:
                if (null == liveManager || null == mUser) {
                    break;
                }
                boolean isFollowing = liveManager.isFollowing;
                // Type 0 unfollows an anchor already followed and type 1 follows. After a follow
                // succeeds, showPushSwitchDialog opens with the followed message and the anchor
                // id.
                int followType = isFollowing ? 0 : 1;
                LiveAttentionHelper.followAnchorWithCallback(this, mUser.getId(), followType, new Response.Listener() {
                    @Override
                    public void onResponse(Object response) {
                        if (followType == 1) {
                            Navigator.showPushSwitchDialog(LivingActivity.this, getString(R.string.live_anchor_profile_action_follow_has) + " " + mUser.getName(), mUser.getId());
                        }
                    }
                });
                break;
            case R.id.profile_zone:
                Navigator.showAnchorCard(this, mUser);
                break;
        }
    }

    /**
     * Non-null once registered; registerScreenReceiver checks it to avoid a second registration.
     */
    private ScreenReceiver screenReceiver = null;

    private void registerScreenReceiver(Context context) {
        // 已注册则不重复注册，onDestroy 中只注销一次
        if (null != screenReceiver) {
            return;
        }
        screenReceiver = new ScreenReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        context.registerReceiver(screenReceiver, filter);
    }

    /**
     * Unregisters only when a receiver was registered.
     */
    private void unregisterScreenReceiver(Context context) {
        if (null != screenReceiver) {
            context.unregisterReceiver(screenReceiver);
        }
    }

    private class ScreenReceiver extends BroadcastReceiver {
        /**
         * Pauses playback when either broadcast arrives; playback resumes through the play button
         * or onRestart.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(action) || Intent.ACTION_SCREEN_OFF.equals(action)) {
                if (null != videoView && videoView.isPlaying()) {
                    videoView.pause();
                }
            }
        }
    }

    /**
     * Flags for other anchors are ignored, and so is any flag that arrives before the manager
     * exists.
     */
    public void onEventMainThread(AnchorFlag anchorFlag) {
        if (mUser != null && liveManager != null && TextUtils.equals(anchorFlag.anchorId, mUser.getId())) {
            // The follow flag flips only when expert is true. A toast appears only if the user now
            // follows, and the state is refreshed either way.
            liveManager.isFollowing = anchorFlag.expert ? !liveManager.isFollowing : liveManager.isFollowing;
            if (liveManager.isFollowing) {
                ToastHelper.showToastRes(R.string.live_anchor_attention_success);
            }
            liveManager.refreshFollowState();
        }
    }
}
