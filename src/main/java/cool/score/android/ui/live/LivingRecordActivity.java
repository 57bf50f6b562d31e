/*
 * Runs the broadcaster side of a live show: a PSViewSE camera preview is encoded and pushed to a
 * URL that the server returns, with an on-screen clock, a push-status light and alerts for
 * network, audio and video trouble. onCreate reads the stream settings from the intent and builds
 * the preview in init. onResume then posts a start request, and its response stores the push URL
 * and calls toggleRecording to begin pushing. While pushing, tickRunnable runs once a second on
 * uiHandler to update the clock, the status light and the delayed network alerts, and
 * onEncodeFrame watches the encoder statuses. Pausing and resuming around onStop/onStart and
 * incoming calls goes through pauseForBackground and resumeFromBackground, gated by the shared
 * inBackground, inForeground and m_isRecording flags.
 */
package cool.score.android.ui.live;

import android.app.ProgressDialog;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.hardware.Camera;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.support.v7.app.AlertDialog;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.galnevia.www.psview.PSJNILib;
import com.galnevia.www.psview.PSViewSE;

import cool.score.android.R;
import cool.score.android.io.request.BaseRequest;
import cool.score.android.io.request.GsonRequest;
import cool.score.android.io.model.Account;
import cool.score.android.io.model.LiveStart;
import cool.score.android.io.model.Result;
import cool.score.android.model.AccountModel;
import cool.score.android.model.LiveAttentionHelper;
import cool.score.android.model.LiveManager;
import cool.score.android.model.Navigator;
import cool.score.android.model.ToastHelper;
import cool.score.android.ui.common.BaseActivity;
import cool.score.android.util.network.VolleyManager;
import cool.score.android.util.LogUtils;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.Queue;

/**
 * Implements EncodeCallback to get a status for each encoded frame in onEncodeFrame, and
 * ReconnectListener to close the start dialog in onReconnect.
 */
public class LivingRecordActivity extends BaseActivity implements PSViewSE.EncodeCallback, LiveManager.ReconnectListener {
    private String liveId;
    private LiveManager liveManager;
    /**
     * Seconds shown by the clock; set to 0 when a push starts and kept across background pauses.
     */
    private int recordSeconds;
    private PSViewSE psView;
    private boolean autoSave;
    private FrameLayout surfaceContainer;
    private ProgressDialog mProgressDialog;

    /**
     * acquireWakeLock and releaseWakeLock keep at most one lock here at a time.
     */
    PowerManager.WakeLock wakeLock = null;

    @Bind(R.id.status)
    ImageView mPushStatusView;

    @Bind(R.id.recordclock)
    TextView mRecordClock;

    private boolean liveStarted = false;

    /**
     * These static stream settings are shared by every instance; the preview size and bitrates are
     * overwritten from the intent in each onCreate.
     */
    static public int previewWidth;
    static public int previewHeight;
    static public int maxBitrate;
    static public int minBitrate;
    /**
     * When true, onResume rebuilds the preview at previewWidth x previewHeight before taking the
     * camera again; init and onResume reset it to false.
     */
    static public boolean previewChanged = false;
    static public int m_bitrate;
    static public int m_mode = 0;
    static public int m_delays = 3;
    /**
     * Push target, filled from the start response in requestStartLive before that response calls
     * toggleRecording.
     */
    static public String m_purl;
    static public int m_fps = 25;
    static public int gopLength = 15;
    /**
     * These flags let pauseForBackground and resumeFromBackground act once per transition, even
     * though both lifecycle callbacks and call-state changes call them.
     */
    static public boolean inBackground = false;
    static public boolean inForeground = false;

    /**
     * Camera handle for tap-to-focus. It is set to null before any stop, switch or rebuild, so the
     * focus code, which checks for null, leaves a camera being released alone.
     */
    public Camera m_camera;
    SurfaceView surfaceView;
    private int m_cameraType;
    private String liveTitle;
    private String liveCover;

    /**
     * True from a push start in toggleRecording until a stop that psView reports as successful by
     * returning 0.
     */
    private boolean m_isRecording = false;

    @Bind(R.id.switch_camera)
    ImageView ivCameraSwitcher = null;

    /**
     * Set once two zero bitrate readings in a row have scheduled networkBadAlert, so later zero
     * readings don't schedule it again.
     */
    private boolean networkBadPending = false;

    /**
     * Keeps the audio-and-video error dialog to one showing per activity.
     */
    private boolean audioVideoErrorShown = false;

    /**
     * Previous tick's getnetbr reading. The starting value -1 means no reading yet, so the first
     * tick can't count as a second zero.
     */
    private int lastNetBr = -1;
    /**
     * Fires one minute after bitrate readings stayed at zero, then chains unconnectedAlert one
     * more minute later.
     */
    private Runnable networkBadAlert = new Runnable() {
        @Override
        public void run() {
            ToastHelper.showToastRes(R.string.live_error_network_bad);
            uiHandler.postDelayed(unconnectedAlert, 60000);
        }
    };

    /**
     * Non-cancelable dialog whose only button finishes the activity.
     */
    private Runnable unconnectedAlert = new Runnable() {
        @Override
        public void run() {
            new AlertDialog.Builder(LivingRecordActivity.this, R.style.Theme_AppCompat_DayNight_Dialog_Alert).setMessage(R.string.live_error_unconnected).setPositiveButton(R.string.close,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    }).setCancelable(false).create().show();
        }
    };

    /**
     * All timers except focus retries run on this main-thread handler, and onDestroy removes every
     * runnable posted to it.
     */
    Handler uiHandler = new Handler();

    /**
     * One-second tick posted on uiHandler while pushing. It reposts itself before doing anything
     * else, so it keeps running until removeCallbacks in pauseForBackground, toggleRecording or
     * onDestroy.
     */
    private Runnable tickRunnable = new Runnable() {
        @Override
        public void run() {
            recordSeconds++;
            updateClock(recordSeconds);
            uiHandler.postDelayed(tickRunnable, 1000);
            // A data status of -1 from the native layer is folded into push status 40, so the
            // switch below shows the audio-and-video error.
            if (PSJNILib.getdatastatus() == -1) {
                PSViewSE.m_pushstatus = 40;
            }

            // Maps the push status to the status light: 0 is green, -1, 12 and 13 are red, and 11
            // is yellow; any other value leaves the icon as it was.
            switch (PSViewSE.m_pushstatus) {
                case 0:
                    if (mPushStatusView != null) {
                        mPushStatusView.setImageResource(R.drawable.ic_live_status_green);
                    }
                    break;
                case -1:
                case 12:
                case 13:
                    if (mPushStatusView != null) {
                        mPushStatusView.setImageResource(R.drawable.ic_live_status_red);
                    }
                    break;
                case 11:
                    if (mPushStatusView != null) {
                        mPushStatusView.setImageResource(R.drawable.ic_live_status_yellow);
                    }
                    break;
                case 40:
                    // Only the first tick that sees status 40 shows this dialog, and closing it
                    // finishes the activity.
                    if (audioVideoErrorShown) {
                        break;
                    }
                    audioVideoErrorShown = true;
                    new AlertDialog.Builder(LivingRecordActivity.this, R.style.Theme_AppCompat_DayNight_Dialog_Alert).setMessage(R.string.live_error_audio_and_video).setPositiveButton(R.string.close,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    finish();
                                }
                            }).create().show();
                    break;
            }

            // The alert is armed only when this tick and the previous one both read zero. For
            // example, readings 5,0,0 arm it on the third tick, and further zeros don't re-arm it.
            // Any tick that breaks the streak cancels networkBadAlert, but only a positive reading
            // also cancels a pending unconnectedAlert.
            int getnetbr = PSJNILib.getnetbr();
            if (getnetbr == 0 && lastNetBr == 0) {
                if (networkBadPending == false) {
                    networkBadPending = true;
                    uiHandler.postDelayed(networkBadAlert, 1 * 60 * 1000);
                }
            } else {
                if (getnetbr > 0) {
                    uiHandler.removeCallbacks(unconnectedAlert);
                }

                networkBadPending = false;
                uiHandler.removeCallbacks(networkBadAlert);
            }
            lastNetBr = getnetbr;
        }
    };

    /**
     * The partial wake lock keeps the CPU running while pushing, and FLAG_KEEP_SCREEN_ON in
     * onCreate keeps the screen on while the activity is visible. This method does nothing if a
     * lock is already held.
     */
    private void acquireWakeLock() {
        if (wakeLock == null) {
            PowerManager powerManager = (PowerManager) this.getSystemService(Context.POWER_SERVICE);
            wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE, "PostLocationService");
            if (null != wakeLock) {
                wakeLock.acquire();
                Log.e("test", "acquire wakelock success");
            }
        }
    }

    /**
     * Setting the field to null lets acquireWakeLock take a fresh lock on the next resume.
     */
    private void releaseWakeLock() {
        if (wakeLock != null) {
            wakeLock.release();
            wakeLock = null;
        }
    }

    @Override
    protected void onInitData() {
    }

    /**
     * Reads the stream settings from the intent, builds the preview and connects the live session.
     * It then shows a progress dialog that stays up until the start request finishes or the
     * session reconnects.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_live_record);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        ButterKnife.bind(this);

        // Registered before init, so the unconditional unregister in onDestroy still matches when
        // init fails and onCreate returns early.
        IntentFilter networkFilter = new IntentFilter();
        networkFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        networkFilter.addAction(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
        networkFilter.addAction(Intent.ACTION_NEW_OUTGOING_CALL);
        registerReceiver(networkReceiver, networkFilter);

        Intent intent = getIntent();
        liveId = intent.getStringExtra("param_live_id");
        liveTitle = intent.getStringExtra("param_live_title");
        liveCover = intent.getStringExtra("param_live_cover");
        m_cameraType = intent.getIntExtra("param_live_camera_type", 0);
        // Bitrate defaults to 800, with a band from 120% down to 50%: 800 gives maxBitrate 960 and
        // minBitrate 400, truncated to int.
        m_bitrate = intent.getIntExtra("param_live_bitrate", 800);
        maxBitrate = (int) (m_bitrate * 1.2f);
        minBitrate = (int) (m_bitrate * 0.5f);
        previewWidth = intent.getIntExtra("param_live_preview_width", 800);
        previewHeight = intent.getIntExtra("param_live_preview_height", 450);

        // Camera type 0 maps to direction 1, and any other type maps to 0.
        PSViewSE.m_cameradirection = (m_cameraType == 0) ? 1 : 0;

        // Any failure while building the preview or camera is reported as a missing camera
        // permission. Returning here skips creating liveManager and the progress dialog, and later
        // code null-checks both.
        try {
            init();
        } catch (Exception e) {
            new AlertDialog.Builder(this, R.style.Theme_AppCompat_DayNight_Dialog_Alert).setMessage(R.string.permission_tip_camera).setPositiveButton(R.string.close,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    }).create().show();

            return;
        }

        liveManager = new LiveManager(this, findViewById(R.id.root), liveId, null, 1, 0, 0);
        liveManager.setReconnectListener(this);
        liveManager.connect();

        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.setMessage(getString(R.string.live_starting));
        mProgressDialog.show();

        // Starts a task that clears statusLog and reposts itself every minute until onDestroy
        // removes it.
        uiHandler.postDelayed(clearStatusLogTask, 60000);
    }

    /**
     * Resets the shared state flags, builds the PSViewSE preview from the current static size and
     * mode, and wires tap-to-focus on its container. It throws if the preview or camera can't be
     * set up, and onCreate catches that.
     */
    private void init() throws Exception {
        previewChanged = false;
        inForeground = true;
        inBackground = false;
        m_isRecording = false;
        psView = new PSViewSE(this, m_cameraType, previewWidth, previewHeight, m_mode);
        psView.setEncodeCallback(this);
        surfaceView = psView;
        surfaceContainer = (FrameLayout) findViewById(R.id.surface_view);

        // The surface is added to the container here only in mode 1.
        if (m_mode == 1) {
            psView.updatesurfaceview();
            surfaceContainer.addView(surfaceView);
        }

        m_camera = psView.getCamera();

        // Tap handler: converts the last touch point into the camera's focus-area space, where
        // both axes run from -1000 to 1000, and asks for autofocus on a 100x100 area around that
        // point.
        View.OnClickListener oListener = new View.OnClickListener() {
            @Override
            public void onClick(View view1) {
                if (m_camera != null) {
                    // Resets the retry count so autoFocusCallback can retry this tap up to its
                    // limit.
                    focusPending = true;
                    focusRetryCount = 0;
                    try {
                        Camera.Parameters p = m_camera.getParameters();

                        // Example: on a view 1080 wide, a tap at x 540 gives 540*2000/1080-1000 =
                        // 0, so left is -50 and the area spans -50 to 50.
                        int ntouchx = (int) (touchX * 2000 / view1.getWidth() - 1000);
                        int ntouchy = (int) (touchY * 2000 / view1.getHeight() - 1000);
                        int left = ntouchx - 50;
                        int top = ntouchy - 50;
                        if (left > 1000) {
                            left = 1000;
                        } else if (left < -1000) {
                            left = -1000;
                        }
                        if (top > 1000) {
                            top = 1000;
                        } else if (top < -1000) {
                            top = -1000;
                        }
                        List<Camera.Area> focusAreas = new ArrayList<Camera.Area>();
                        focusAreas.add(new Camera.Area(new Rect(left, top, left + 100, top + 100), 1000));
                        p.setFocusAreas(focusAreas);
                        m_camera.setParameters(p);
                        m_camera.autoFocus(autoFocusCallback);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
        };

        // Records the touch position and returns false so the event still reaches the click
        // listener, which reads touchX and touchY.
        surfaceContainer.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                touchX = event.getX();
                touchY = event.getY();
                return false;
            }
        });
        surfaceContainer.setOnClickListener(oListener);
        ivCameraSwitcher = (ImageView) findViewById(R.id.switch_camera);

        acquireWakeLock();

        Log.d("PowerSmartCamera", "OnCreate Success");

        recordSeconds = 0;
    }



    /**
     * One handler for all four buttons, bound through ButterKnife; it switches on the view id.
     */
    @OnClick({R.id.record, R.id.switch_camera, R.id.clear_screen, R.id.close})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.record:
                // Errors thrown while starting or stopping the push are logged, and the recording
                // state stays as toggleRecording left it.
                try {
                    toggleRecording();
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.switch_camera:
                switchCamera();
                break;
            case R.id.clear_screen:
                if (liveManager != null) {
                    liveManager.toggleChrome();
                }
                break;
            // Asks for confirmation. On confirm while pushing it stops the stream. If stop returns
            // a nonzero value, it restores the recording flag and camera and shows a failure toast
            // instead of leaving.
            case R.id.close: {
                new AlertDialog.Builder(this, R.style.Theme_AppCompat_DayNight_Dialog_Alert).setMessage(R.string.live_finish_message).setPositiveButton(R.string.close,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                try {
                                    if (m_isRecording && psView != null) {
                                        m_isRecording = false;
                                        m_camera = null;
                                        if (psView.stop(surfaceContainer) != 0) {
                                            m_isRecording = true;
                                            m_camera = psView.getCamera();
                                            ToastHelper.showToastRes(R.string.live_live_finish_failed);
                                        } else {
                                            // The finish screen opens only for a logged-in
                                            // account, but the activity finishes either way once
                                            // stop has succeeded.
                                            Account account = AccountModel.getAccount();
                                            if (account != null) {
                                                Navigator.openLiveFinish(LivingRecordActivity.this, true, autoSave, liveId, liveManager.getWatchedCount(),
                                                        liveManager.getLikeCount(),
                                                        account.getId(), account.getAvatar(), account.getName(), account.getLevel());
                                            }
                                            finish();
                                        }
                                    }
                                } catch (Exception e) {
                                    LogUtils.warn("LivingRecordActivity", "R.id.close onClick exception : " + e.getMessage());
                                }
                            }
                        }).setNegativeButton(R.string.cancel, null).create().show();
            }
            break;
        }
    }

    /**
     * Posts the start request with the title, cover and show id, and requires auth. Both success
     * and error dismiss the progress dialog, but only success sets liveStarted, so after an error
     * the next onResume sends the request again.
     */
    private void requestStartLive() {
        BaseRequest request = new GsonRequest<>(Request.Method.POST, "https://api.live-service.example/show/start", new TypeToken<Result<LiveStart>>() {
        }.getType(), new Response.Listener<LiveStart>() {
            @Override
            public void onResponse(LiveStart liveStart) {
                handleStartResponse(liveStart);
            }

            public void handleStartResponse(LiveStart liveStart) {
                // A second successful response, such as one to a request sent by a later onResume
                // before the first was answered, is ignored so the push starts only once.
                if (liveStarted) {
                    return;
                }
                liveStarted = true;
                // m_purl and autoSave are set before toggleRecording, which passes m_purl to
                // setParam.
                m_purl = liveStart.getPushUrl();
                autoSave = liveStart.isAutoSave();
                try {
                    toggleRecording();
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
                if (mProgressDialog != null) {
                    mProgressDialog.dismiss();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (mProgressDialog != null) {
                    mProgressDialog.dismiss();
                }
            }
        });
        request.addParam("t", liveTitle);
        request.addParam("c", liveCover);
        request.addParam("showId", String.valueOf(liveId));
        request.setNeedAuth(true);

        VolleyManager.addToRequestQueue(request);
    }

    /**
     * Stops the push and the timers when leaving the foreground while pushing, but keeps
     * m_isRecording true so resumeFromBackground knows to restart. The inBackground check makes a
     * second call do nothing, such as onStop after a ringing call has already paused the push.
     */
    public void pauseForBackground() {
        if (inBackground == false && m_isRecording == true) {
            Log.e("test", "to background is called -- " + inBackground + " " + m_isRecording);
            inBackground = true;
            releaseWakeLock();
            // Cleared before stop so the focus code skips the camera while it is being stopped.
            m_camera = null;
            if (null != psView) {
                psView.stop(surfaceContainer);
            }
            inForeground = false;
            uiHandler.removeCallbacks(tickRunnable);
            uiHandler.removeCallbacks(networkBadAlert);
            uiHandler.removeCallbacks(unconnectedAlert);
        }
    }

    /**
     * Restarts the push with the same settings, and restarts the tick without resetting
     * recordSeconds, so the clock continues from where it paused. It acts only when a pause has
     * left inForeground false while m_isRecording is still true.
     */
    public void resumeFromBackground() {
        if (inForeground == false && m_isRecording == true) {
            Log.e("test", "to foreground is called -- " + inForeground + " " + m_isRecording);
            inForeground = true;
            acquireWakeLock();
            if (null != psView) {
                psView.setPreferredFramerate(m_fps);
                psView.setParam(m_bitrate, 1, m_mode, m_delays, m_purl, surfaceContainer, maxBitrate, minBitrate, gopLength, m_fps);
                psView.start(surfaceContainer);
                m_camera = psView.getCamera();
            }
            // Removing any queued tick first keeps only one tick chain running.
            uiHandler.removeCallbacks(tickRunnable);
            uiHandler.post(tickRunnable);

            inBackground = false;
        }
    }

    @Override
    protected void onStop() {
        pauseForBackground();
        super.onStop();
    }

    /**
     * On the first start m_isRecording is still false, so resumeFromBackground does nothing until
     * a push has begun.
     */
    @Override
    protected void onStart() {
        resumeFromBackground();
        super.onStart();
    }

    /**
     * Reapplies the push settings, rebuilds the preview if previewChanged is set, and then
     * requests the start of the show if it hasn't started yet.
     */
    @Override
    protected void onResume() {
        if (psView != null) {
            psView.setParam(m_bitrate, 1, m_mode, m_delays, m_purl, surfaceContainer, maxBitrate, minBitrate, gopLength, m_fps);

            if (previewChanged) {
                // Focus retries are held off while the preview is rebuilt and are enabled again
                // once the new camera handle is fetched.
                focusPending = false;
                m_camera = null;
                if (m_mode == 1) {
                    psView.updateresolution(previewWidth, previewHeight);
                    surfaceContainer.removeView(psView);
                    psView.updatesurfaceview();
                    surfaceContainer.addView(psView);

                }
                previewChanged = false;
                m_camera = psView.getCamera();
                focusPending = true;
            }
            // In mode 0 the camera handle is cleared here unless recording. toggleRecording fetches
            // it again when recording starts.
            if (m_mode == 0 && !m_isRecording) {
                m_camera = null;
            }
        }

        super.onResume();
        if (!liveStarted) {
            requestStartLive();
        }
    }

    /**
     * With a push running, video capture is stopped and restarted. Otherwise the preview switches
     * camera and its surface is removed and added again. During the switch, focusPending is off
     * and m_camera is null, so the focus code leaves the camera alone.
     */
    public void switchCamera() {
        focusPending = false;
        m_camera = null;
        if (m_isRecording == true) {
            psView.stopvideocapture();
            psView.startvideocapture(surfaceContainer);
            m_camera = psView.getCamera();
        } else {
            psView.switchCamera();
            surfaceContainer.removeView(psView);
            psView.updatesurfaceview();
            surfaceContainer.addView(psView);
            m_camera = psView.getCamera();
        }
        focusPending = true;
    }

    /**
     * Starts the push when not recording and stops it otherwise. Starting sets m_isRecording and
     * restarts the clock from zero. Stopping clears m_isRecording and inForeground only when
     * psView.stop returns 0; on any other value the push keeps running and mode 0 fetches the
     * camera again. Does nothing when psView is null.
     */
    public void toggleRecording() throws RuntimeException {
        if (null != psView) {
            if (m_isRecording == false) //stop -> record
            {
                // Set true here so the resumeFromBackground call in a later onStart does not start
                // the push a second time.
                inForeground = true;

                psView.setParam(m_bitrate, 1, m_mode, m_delays, m_purl, surfaceContainer, maxBitrate, minBitrate, gopLength, m_fps);
                psView.start(surfaceContainer);

                psView.setPreferredFramerate(m_fps);
                if (m_mode == 0)
                    m_camera = psView.getCamera();

                recordSeconds = 0;
                // Removes any queued tick before posting, so the clock restarts with a single
                // chain.
                uiHandler.removeCallbacks(tickRunnable);
                uiHandler.post(tickRunnable);
                m_isRecording = true;

            } else {
                if (m_mode == 0) {
                    m_camera = null;
                }

                if (psView.stop(surfaceContainer) != 0) {
                    if (m_mode == 0)
                        m_camera = psView.getCamera();
                } else {
                    m_isRecording = false;
                    inForeground = false;
                }
            }
        }
    }

    /**
     * Back does nothing while pushing; otherwise the task moves to the back instead of finishing.
     */
    @Override
    public void onBackPressed() {
        if (!m_isRecording) {
            moveTaskToBack(true);
        }
    }

    /**
     * Stops the push if it is running, then frees the preview, wake lock, live session, timers,
     * bindings, receiver and call listener. A step that throws is logged and the steps after it
     * are skipped, but super.onDestroy still runs in finally.
     */
    @Override
    public void onDestroy() {
        try {
            m_camera = null;
            if (false != m_isRecording && null != psView) {
                psView.stop(surfaceContainer);
                m_isRecording = false;
            }
            if (null != psView) {
                psView.psdestory();
                psView = null;
            }
            releaseWakeLock();

            LiveAttentionHelper.finishShow(liveId);
            if (liveManager != null) {
                liveManager.release();
            }
            uiHandler.removeCallbacks(tickRunnable);
            uiHandler.removeCallbacks(networkBadAlert);
            uiHandler.removeCallbacks(unconnectedAlert);
            uiHandler.removeCallbacks(networkLostAlert);
            uiHandler.removeCallbacks(clearStatusLogTask);
            ButterKnife.unbind(this);
            unregisterReceiver(networkReceiver);
            ((TelephonyManager) getSystemService(Service.TELEPHONY_SERVICE)).listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);

            if (mProgressDialog != null) {
                mProgressDialog.dismiss();
                mProgressDialog = null;
            }
        } catch (Exception e) {
            LogUtils.warn("LivingRecordActivity", "onDestory exception : " + e.getMessage());
        } finally {
            super.onDestroy();
        }
    }

    /**
     * Formats the time as HH:MM:SS with each part padded to two digits; for example, 3725 gives
     * 01:02:05. Hours past 99 simply show more digits.
     */
    public void updateClock(int seconds) {
        int hour = seconds / 3600;
        int minute = (seconds / 60) % 60;
        int second = seconds % 60;
        mRecordClock.setText((hour < 10 ? "0" : "") + hour + (minute < 10 ? ":0" : ":") + minute + (second < 10 ? ":0" : ":") + second);
    }

    /**
     * A reconnect of the live session also closes the start dialog if it is still showing.
     */
    @Override
    public void onReconnect() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    public void onInit(double d) {
    }

    /**
     * Status from the previous onEncodeFrame call, used to detect an 11 followed by a 12.
     */
    private int lastEncodeStatus;

    private int m_resolution_value = 5;
    private OrientationEventListener orientationListener = null;
    private int lastOrientation = 0;
    private int m_recordcount = 10000;

    /**
     * focusRunnable refocuses only while this is set; autoFocusCallback clears it to end the
     * retries.
     */
    private boolean focusPending;

    private int focusRetryCount;

    private Handler focusHandler = new Handler();

    private float touchX;

    private float touchY;

    /**
     * Uses the same mapping as the tap handler, but against surfaceContainer's size, and repeats
     * autofocus at the last touch point.
     */
    private Runnable focusRunnable = new Runnable() {
        @Override
        public void run() {
            if (focusPending && m_camera != null) {
                try {
                    Camera.Parameters p = m_camera.getParameters();
                    int ntouchx = (int) (touchX * 2000 / surfaceContainer.getWidth() - 1000);
                    int ntouchy = (int) (touchY * 2000 / surfaceContainer.getHeight() - 1000);
                    int left = ntouchx - 50;
                    int top = ntouchy - 50;
                    if (left > 1000) {
                        left = 1000;
                    } else if (left < -1000) {
                        left = -1000;
                    }
                    if (top > 1000) {
                        top = 1000;
                    } else if (top < -1000) {
                        top = -1000;
                    }
                    List<Camera.Area> focusAreas = new ArrayList<Camera.Area>();
                    focusAreas.add(new Camera.Area(new Rect(left, top, left + 100, top + 100), 1000));
                    p.setFocusAreas(focusAreas);
                    m_camera.setParameters(p);
                    m_camera.autoFocus(autoFocusCallback);
                } catch (RuntimeException re) {
                    re.printStackTrace();
                }
            }
        }
    };

    /**
     * Always reposts focusRunnable 2 ms later, and clears focusPending on success or once the
     * count has reached 6 when a result arrives, which ends the loop. Example: after a tap resets
     * the count to 0, six failures bring it to 6, and the seventh result stops the retries
     * whatever it reports.
     */
    Camera.AutoFocusCallback autoFocusCallback = new Camera.AutoFocusCallback() {
        @Override
        public void onAutoFocus(boolean b, Camera camera) {
            if (b || focusRetryCount >= 6) {
                focusPending = false;
            }
            ++focusRetryCount;
            focusHandler.postDelayed(focusRunnable, 2);
        }
    };

    /**
     * Set while neither Wi-Fi nor mobile is connected; networkLostAlert acts only if this is still
     * set when it fires.
     */
    private boolean networkLost = false;
    /**
     * Runs one minute after connectivity is lost. If it is still lost, it stops the push, ends the
     * show and shows a non-cancelable dialog that finishes the activity.
     */
    private Runnable networkLostAlert = new Runnable() {
        @Override
        public void run() {
            if (networkLost) {
                m_camera = null;
                if (m_isRecording && null != psView) {
                    psView.stop(surfaceContainer);
                }
                LiveAttentionHelper.finishShow(liveId);

                new AlertDialog.Builder(LivingRecordActivity.this, R.style.Theme_AppCompat_DayNight_Dialog_Alert).setMessage(R.string.live_error_unconnected).setPositiveButton(R.string.close,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                finish();
                            }
                        }).setCancelable(false).create().show();
            }
        }
    };

    /**
     * On a connectivity change, a connected Wi-Fi or mobile network clears the lost state and
     * reconnects the live session if it had been lost. With neither connected, the first loss
     * schedules networkLostAlert and every such broadcast shows a toast. Phone-state broadcasts
     * register the call-state listener.
     */
    private BroadcastReceiver networkReceiver = new BroadcastReceiver() { //判断网络变化
        @Override
        public void onReceive(Context context, Intent intent) {

            String action = intent.getAction();
            LogUtils.debug("LivingRecordActivity", action);

            if ("android.net.conn.CONNECTIVITY_CHANGE".equals(action)) {
                ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(CONNECTIVITY_SERVICE);
                NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                NetworkInfo.State wifiState = wifiInfo == null ? null : wifiInfo.getState();
                if (NetworkInfo.State.CONNECTED == wifiState) {
                    if (networkLost) {
                        if (null != liveManager) {
                            liveManager.connect();
                        }
                    }

                    networkLost = false;
                    uiHandler.removeCallbacks(networkLostAlert);
                } else {
                    NetworkInfo mobileInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                    NetworkInfo.State mobileState = mobileInfo == null ? null : mobileInfo.getState();
                    if (NetworkInfo.State.CONNECTED == mobileState) {
                        if (networkLost) {
                            if (null != liveManager) {
                                liveManager.connect();
                            }
                        }

                        networkLost = false;
                        uiHandler.removeCallbacks(networkLostAlert);
                    } else {
                        // Only the change into the lost state schedules the alert, so repeated
                        // broadcasts don't push it further back.
                        if (!networkLost) {
                            uiHandler.postDelayed(networkLostAlert, 1 * 60 * 1000);
                        }
                        networkLost = true;
                        ToastHelper.showToastResWithDuration(R.string.live_error_network_bad, Toast.LENGTH_SHORT);
                    }
                }
            } else if (!intent.getAction().equals("android.intent.action.NEW_OUTGOING_CALL")) {
                // Reached for phone-state broadcasts; outgoing-call broadcasts skip this branch.
                TelephonyManager mTelephonyMgr = (TelephonyManager) context.getSystemService(Service.TELEPHONY_SERVICE);
                mTelephonyMgr.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
            }
        }
    };

    /**
     * Ringing pauses the push the same way as going to the background, and idle resumes it.
     * Off-hook only logs, so an answered call stays paused until the line is idle.
     */
    private final PhoneStateListener phoneStateListener = new PhoneStateListener() {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            super.onCallStateChanged(state, incomingNumber);
            switch (state) {
                case TelephonyManager.CALL_STATE_IDLE:
                    LogUtils.debug("PhoneReceiver", "CALL IDLE");
                    resumeFromBackground();
                    break;
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    LogUtils.debug("PhoneReceiver", "CALL IN ACCEPT :" + incomingNumber);
                    break;
                case TelephonyManager.CALL_STATE_RINGING:
                    LogUtils.debug("PhoneReceiver", "CALL IN RINGING :" + incomingNumber);
                    pauseForBackground();
                    break;
            }
        }
    };

    /**
     * statusHistory is a sliding window of the last 400 encoder statuses, and badStatusCount
     * counts the 12s inside it.
     */
    private Queue<Integer> statusHistory = new ArrayDeque<>(200);
    private int badStatusCount = 0;
    private ArrayList<Integer> statusLog = new ArrayList<>();
    private Runnable clearStatusLogTask = new Runnable() {
        @Override
        public void run() {
            statusLog.clear();
            uiHandler.postDelayed(this, 60000);
        }
    };
    /**
     * Receives an encoder status for each frame and does nothing once the activity is finishing.
     * All UI work goes through runOnUiThread so it runs on the main thread whatever thread calls
     * this.
     */
    @Override
    public void onEncodeFrame(final int status) {
        if (!isFinishing()) {
            // A change from 11 to 12 shows the network toast at once.
            if (lastEncodeStatus == 11 && status == 12) {

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastHelper.showToastRes(R.string.live_error_network_bad);
                    }
                });
            }

            lastEncodeStatus = status;
            if (status == 12) {
                badStatusCount ++;
            }

            // When the window is full, the oldest status is dropped first and the count goes down
            // if it was a 12, so badStatusCount stays in step with the window.
            if (statusHistory.size() == 400) {
                Integer history = statusHistory.poll();
                if (history != null && 12 == history) {
                    badStatusCount --;
                }
            }

            statusHistory.add(status);
            // Example: once the window holds 400 statuses and 200 of them are 12, the toast shows
            // and the window is emptied on the UI thread. The 31 and 32 checks are skipped on a
            // frame where this fires.
            if (statusHistory.size() == 400 && badStatusCount >= 200) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastHelper.showToastRes(R.string.live_error_network_bad);
                        statusHistory.clear();
                        badStatusCount = 0;
                    }
                });
            } else if (status == 31) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        new AlertDialog.Builder(LivingRecordActivity.this, R.style.Theme_AppCompat_DayNight_Dialog_Alert).setMessage(R.string.live_error_video).setPositiveButton(R.string.close,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        finish();
                                    }
                                }).create().show();
                    }
                });

            } else if (status == 32) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        new AlertDialog.Builder(LivingRecordActivity.this, R.style.Theme_AppCompat_DayNight_Dialog_Alert).setMessage(R.string.live_error_audio).setPositiveButton(R.string.close,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        finish();
                                    }
                                }).create().show();
                    }
                });
            }
        }
    }
}
