/*
 * Plays a single course chapter's video through a MediaPlayer drawing into a SurfaceView, with
 * play/pause, a seek bar, playback speed, fullscreen switching, and swipe gestures for brightness,
 * volume and seeking. The host supplies the chapter, cover URL and resume position before the view
 * is created, and loadChapter swaps chapters afterwards. playerState moves from 0 (idle) to 1
 * (preparing) to 2 (prepared). play prepares asynchronously on the first call and starts playback
 * in onPrepared. One Handler re-posts a progress tick every second while playing and hides the
 * controls after a delay. LotteryRecordReporter receives the position whenever playback starts
 * and, in one play mode, when the fragment stops.
 */
package cool.score.android.ui.lottery;

import android.content.Context;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;

import cool.score.android.R;
import cool.score.android.event.ChapterState;
import cool.score.android.io.model.LotteryChapter;
import cool.score.android.model.LotteryRecordReporter;
import cool.score.android.ui.common.BaseFragment;
import cool.score.android.ui.widget.AutoRadioGroup;
import cool.score.android.ui.widget.VideoGestureLayout;
import cool.score.android.util.NetworkUtils;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * VideoGestureHandler calls back onTouchDown, the three scroll methods and onSingleTap through the
 * GestureListener interface. setListeners feeds it every touch on the root view.
 */
public class LotteryCourseVideoFragment extends BaseFragment implements VideoGestureHandler.GestureListener {
    @Bind(R.id.video_surface_view)
    SurfaceView mSurfaceView;
    @Bind(R.id.video_player_play)
    Button mPlayButton;
    @Bind(R.id.video_player_full_screen)
    ImageButton mFullScreenButton;
    @Bind(R.id.progress_bar)
    ProgressBar mProgressBar;
    @Bind(R.id.video_cover)
    SimpleDraweeView mVideoCover;
    @Bind(R.id.video_play_time)
    TextView mVideoPlayTime;
    @Bind(R.id.video_end_time)
    TextView mVideoEndTime;
    @Bind(R.id.video_seek_bar)
    SeekBar mVideoSeekBar;
    @Bind(R.id.video_title)
    TextView mVideoTitle;
    @Bind(R.id.video_content)
    RelativeLayout mVideoContent;
    @Bind(R.id.video_speed_radio_group)
    AutoRadioGroup mVideoSpeedRadioGroup;
    @Bind(R.id.video_speed_layout)
    FrameLayout mVideoSpeedLayout;
    @Bind(R.id.video_shade)
    View mVideoShade;
    @Bind(R.id.video_full_screen_play_time)
    TextView mVideoFullScreenPlayTime;
    @Bind(R.id.video_seek_bar_right_layout_vertical_screen)
    LinearLayout mVideoSeekBarRightLayoutVerticalScreen;
    @Bind(R.id.video_full_screen_backward_layout)
    LinearLayout mVideoBackoffLayout;
    @Bind(R.id.video_full_screen_forward_layout)
    LinearLayout mVideoForwardLayout;
    @Bind(R.id.video_speed)
    TextView mVideoSpeed;
    @Bind(R.id.video_seek_bar_right_layout_full_screen)
    LinearLayout mVideoSeekBarRightLayoutFullScreen;
    @Bind(R.id.video_seek_bar_right_layout)
    LinearLayout videoSeekBarRightLayout;
    @Bind(R.id.video_full_screen_back_button)
    Button mBackButton;
    @Bind(R.id.video_full_screen_title_layout)
    LinearLayout mTitleLayout;
    @Bind(R.id.video_vertical_screen_forward_or_back_layout)
    LinearLayout mVideoVerticalForwardOrBackLayout;
    @Bind(R.id.video_vertical_screen_backward_layout)
    LinearLayout mVerticalScreenBackoffLayout;
    @Bind(R.id.video_vertical_screen_forward_layout)
    LinearLayout mVerticalScreenForwardLayout;
    @Bind(R.id.video_gesture_layout)
    VideoGestureLayout mVideoGestureLayout;
    /**
     * This holder is taken in onViewCreated before setListeners runs, because setListeners
     * registers the surface callback on it.
     */
    private SurfaceHolder mSurfaceHolder;
    /**
     * A single MediaPlayer lives for the whole fragment. reset returns it to idle between
     * chapters, and onDestroy releases it.
     */
    private MediaPlayer mediaPlayer = new MediaPlayer();
    /** 播放器状态：0 未初始化，1 准备中，2 准备完成 */
    private int playerState = 0;
    /**
     * Stays -1 until onPrepared copies the player's duration in milliseconds.
     */
    private int mDuration = -1;
    private int progressInterval = 1000; // update seek bar every 1 second
    private String coverUrl;
    /**
     * Pending resume position in milliseconds. Starting playback applies it with seekTo and then
     * clears it to 0, so 0 means there is no pending seek. updateTimeDisplay also shows it on the
     * seek bar before preparation.
     */
    private int mProgress;
    /**
     * Records what the user asked for, not what the player is doing. play sets it before
     * preparation finishes, and onPrepared starts playback only if it is still true by then.
     */
    private boolean isPlaying;
    /**
     * Decides whether each MSG_UPDATE_PROGRESS tick posts the next one. Clearing it stops the loop
     * after at most one more tick.
     */
    private boolean isProgressUpdating;
    /**
     * Minutes wrap every hour. parseTime forces GMT so that a millisecond count formats as elapsed
     * time. For example, 3,725,000 ms is 62 min 5 s and shows as "02:05".
     */
    private SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("mm:ss");
    /**
     * Milliseconds before controls shown with auto-hide are hidden again by MSG_HIDE_CONTROLS.
     */
    private int controlsHideDelay = 5000;
    /**
     * -1 means no size has been reported yet. updateVideoLayout does nothing until both width and
     * height are known.
     */
    private int mVideoWidth = -1;
    private int mVideoHeight = -1;
    private LotteryChapter.LotteryChapterItem chapterItem;
    /**
     * Captured once in onCreate from the display as it was at that moment. updateVideoLayout swaps
     * the two in landscape.
     */
    private int screenWidth;
    private int screenHeight;
    /**
     * 手势控制实例
     */
    private VideoGestureHandler playerHelper;
    /**
     * 手势状态的标识
     */
    private boolean isSeeking;
    /**
     * 当前屏幕亮度
     */
    private float mBrightness = 0.5f;
    /**
     * 当前屏幕长边与短边
     */
    private int longSide;
    /**
     * The brightness and volume gestures scale vertical drags by shortSide. The seek gesture
     * scales horizontal drags by longSide, and longSide is also the view width given to the
     * gesture handler.
     */
    private int shortSide;
    /**
     * 手势控制时初始位置的音量和滑动进度
     */
    private int startVolume;
    /**
     * Used both to read the music-stream volume when a touch starts and to set it during volume
     * swipes.
     */
    private AudioManager mAudioManager;
    /**
     * The seek bar position when the touch went down. onSeekScroll adds the drag offset to this
     * base rather than to a moving value.
     */
    private int startSeekProgress;
    private Window mWindow;
    /**
     * The window's attributes object. Brightness swipes modify it and write it back with
     * setAttributes.
     */
    private WindowManager.LayoutParams mLayoutParams;
    /**
     * Highest music-stream volume index. It maps a drag to volume steps and converts the result to
     * a percentage.
     */
    private int mMaxVolume;
    /**
     * 最大100%时seekbar移动的总时长
     */
    private int seekRange = 60 * 1000;
    /**
     * 手势控制时的seek目标值
     */
    private int seekTarget;

    @Override public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subscribes for ChapterState events, which arrive through onEventMainThread. onDestroy
        // unregisters.
        EventBus.getDefault().register(this);
        // Pixel size in the orientation current at creation. updateVideoLayout depends on these
        // values.
        Display currDisplay = getActivity().getWindowManager().getDefaultDisplay();//获取屏幕当前分辨率
        screenWidth = currDisplay.getWidth();
        screenHeight = currDisplay.getHeight();
    }

    @Nullable @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_lottery_course_video, container, false);
        // Fills every @Bind field from the inflated view. Nothing below may touch those fields
        // before this call.
        ButterKnife.bind(this, v);
        return v;
    }

    @Override public void onViewCreated(final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must come before initPlayerHelper, because it computes longSide, which the helper
        // receives as its view width.
        initWindowAndAudio();
        initPlayerHelper();
        mSurfaceHolder = mSurfaceView.getHolder();
        // With no cover URL, the cover view keeps whatever its layout gives it.
        if (!TextUtils.isEmpty(coverUrl)) {
            mVideoCover.setImageURI(Uri.parse(coverUrl));
        }
        // chapterItem must already be set through setChapterItem. It is dereferenced here with no
        // null check.
        mVideoTitle.setText(chapterItem.getTitle());
        // The chapter duration is in seconds and is turned into milliseconds for the seek bar. For
        // example, 90.5 s becomes 90500 ms and shows as "01:30" until onPrepared replaces it with
        // the player's own duration.
        updateTimeDisplay((int) (chapterItem.getVideoDuration() * 1000.0));

        setListeners();

        // Picking a speed applies it at once, which setSpeed does only while playing, and closes
        // the speed panel. When paused, the controls come back without auto-hide.
        mVideoSpeedRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override public void onCheckedChanged(RadioGroup group, int checkedId) {
                setSpeed(getSpeedFromRadioId(checkedId));
                mVideoSpeedLayout.setVisibility(View.GONE);
                if (!isPlaying) {
                    setControlsVisible(View.VISIBLE, false);
                }
            }
        });
    }

    /**
     * Sets the seek bar's range and places the thumb at mProgress, so a pending resume point is
     * visible before playback starts. The fullscreen label joins the two time texts, for example
     * "01:30/10:00".
     */
    private void updateTimeDisplay(int max) {
        mVideoSeekBar.setMax(max);
        mVideoSeekBar.setProgress(mProgress);
        mVideoPlayTime.setText(parseTime(mProgress));
        mVideoEndTime.setText(parseTime(max));
        mVideoFullScreenPlayTime.setText(mVideoPlayTime.getText() + "/" + mVideoEndTime.getText());
    }

    /**
     * greenrobot EventBus delivers this on the main thread. When loading the next or previous
     * chapter fails, the host activity leaves fullscreen, but only if it is a
     * LotteryCourseDetailActivity.
     */
    public void onEventMainThread(ChapterState event) {
        if ("state_next_failed".equals(event.state) || "state_pre_failed".equals(event.state)) {
            if (getActivity() instanceof LotteryCourseDetailActivity) {
                ((LotteryCourseDetailActivity) getActivity()).exitFullscreen();
            }
        }
    }

    /**
     * setListener must come before the helper receives any touches, or its callbacks have no
     * target.
     */
    private void initPlayerHelper() {
        playerHelper = new VideoGestureHandler(getContext());
        playerHelper.setListener(this);
        playerHelper.setViewWidth(longSide);
        playerHelper.init();
    }

    /**
     * Maps a radio button id to a speed through parallel arrays. An id that is not listed,
     * including -1 when nothing is checked, falls back to 1.0.
     */
    private float getSpeedFromRadioId(int radioId) {
        int[] ids = { R.id.video_speed_0_75, R.id.video_speed_1_0, R.id.video_speed_1_25, R.id.video_speed_1_5, R.id.video_speed_2_0 };
        float[] speeds = { 0.75f, 1.0f, 1.25f, 1.5f, 2.0f };
        for (int i = 0; i < ids.length; i++) {
            if (ids[i] == radioId) {
                return speeds[i];
            }
        }
        return 1.0f;
    }

    /**
     * PlaybackParams exists from API 23 onward. On older devices, and whenever the player is
     * paused, the call is skipped, and play or onPrepared applies the checked speed again later.
     */
    private void setSpeed(float speed) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && isPlaying) {
            mediaPlayer.setPlaybackParams(mediaPlayer.getPlaybackParams().setSpeed(speed));
        }
    }

    /**
     * Any pending auto-hide is cancelled first, so an older timer cannot hide controls that were
     * just shown.
     */
    private void setControlsVisible(int visible, boolean hideAuto) {
        mHandler.removeMessages(MSG_HIDE_CONTROLS);
        mVideoSeekBar.setVisibility(visible);
        mPlayButton.setVisibility(visible);
        // During a seek gesture the shade stays as the gesture set it. onGestureEnd brings it back
        // in line with the seek bar.
        if (!isSeeking) {
            mVideoShade.setVisibility(visible);
        }
        // Both orientation layouts copy mVideoSeekBar's visibility. That is why the seek bar is
        // updated above before either layout runs.
        if (visible == View.VISIBLE) {
            if (Configuration.ORIENTATION_LANDSCAPE == getResources().getConfiguration().orientation) {
                setFullScreenLayout();
            } else {
                setVerticalScreenLayout();
            }
        } else {
            hideGestureLayers();
        }
        if (hideAuto) {
            mHandler.sendEmptyMessageDelayed(MSG_HIDE_CONTROLS, controlsHideDelay);
        }
    }

    private void setListeners() {
        // The player draws only after surfaceCreated attaches the holder. Losing the surface
        // pauses playback, so the player is not left running with nothing to draw on.
        mSurfaceHolder.addCallback(new SurfaceHolder.Callback() {
            @Override public void surfaceCreated(SurfaceHolder surfaceHolder) {
                mediaPlayer.setDisplay(surfaceHolder);
            }

            @Override public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i1, int i2) {
            }

            @Override public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
                pause();
            }
        });

        // ACTION_UP is handled before the event goes to the gesture handler, so a pending seek
        // gets committed. Returning true consumes every touch on the root view.
        getView().setOnTouchListener(new View.OnTouchListener() {
            @Override public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                        onGestureEnd(event);
                        break;
                }
                playerHelper.onTouchEvent(event);
                return true;
            }
        });

        // Turns the buffered percentage into milliseconds for the secondary progress. For example,
        // a 200000 ms video that is 40% buffered gives 80000. The null check covers callbacks that
        // arrive after unbind.
        mediaPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
            @Override public void onBufferingUpdate(MediaPlayer mediaPlayer, int percent) {
                if (null != mVideoSeekBar) {
                    int currentPosition = mediaPlayer.getDuration() * percent / 100; // 缓冲进度
                    mVideoSeekBar.setSecondaryProgress(currentPosition);
                }
            }
        });

        mVideoSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // Also runs on every programmatic setProgress, including the handler's ticks. Those
            // calls only refresh the time labels, and the gesture overlay appears only for drags
            // by the user.
            @Override public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                mVideoPlayTime.setText(parseTime(progress));
                mVideoFullScreenPlayTime.setText(mVideoPlayTime.getText() + "/" + mVideoEndTime.getText());
                if (fromUser) {
                    if (Configuration.ORIENTATION_LANDSCAPE == getResources().getConfiguration().orientation) {
                        mVideoGestureLayout.showFullScreenTimeLayout(progress, seekBar.getMax());
                    } else {
                        mVideoGestureLayout.showVerticalScreenTimeProgressLayout(progress, seekBar.getMax());
                    }
                }
            }

            @Override public void onStartTrackingTouch(SeekBar seekBar) {
                if (Configuration.ORIENTATION_PORTRAIT == getResources().getConfiguration().orientation) {
                    mPlayButton.setVisibility(View.GONE);
                }
                mVideoGestureLayout.showBefore();
            }

            // The player seeks only when the user releases the thumb, not on each step of the
            // drag. seekTo ignores the request unless the player is prepared.
            @Override public void onStopTrackingTouch(SeekBar seekBar) {
                if (Configuration.ORIENTATION_PORTRAIT == getResources().getConfiguration().orientation) {
                    mPlayButton.setVisibility(View.VISIBLE);
                }
                seekTo(seekBar.getProgress());
                mVideoGestureLayout.showAfter();
            }
        });

        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override public void onCompletion(MediaPlayer mediaPlayer) {
                // When playback completes without a network connection, nothing is done here.
                // Otherwise the fragment pauses and asks the host's switchNext with false.
                if (NetworkUtils.isNetworkAvailable()) {
                    pause();
                    setActivityFullScreen(false);
                }
            }
        });

        // Returning true marks the error as handled, so MediaPlayer does not also call the
        // completion listener.
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
                resetAfterError();
                return true;
            }
        });

        // The real video size arrives only after preparation, and only then can the content box be
        // sized.
        mediaPlayer.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
            @Override public void onVideoSizeChanged(MediaPlayer mediaPlayer, int width, int height) {
                mVideoWidth = width;
                mVideoHeight = height;
                updateVideoLayout();
            }
        });

        // The speed panel replaces the controls. Closing it, either by picking a speed or by a
        // single tap, brings the controls back when paused.
        mVideoSpeed.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                setControlsVisible(View.GONE, false);
                mVideoSpeedLayout.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * When a pager shows this page and the video is not playing, the controls are shown without
     * auto-hide. The call assumes the view has been bound.
     */
    @Override public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && !isPlaying) {
            setControlsVisible(View.VISIBLE, false);
        }
    }

    /**
     * Fits the video inside a box while keeping its aspect ratio. Example with a 1080x608 box: a
     * 1280x720 video has ratio 1.778, above the box's 1.776, so it gets width 1080 and height
     * ceil(720*1080/1280)=608. A 640x480 video takes the else branch and gets height 608 and width
     * ceil(640*608/480)=811.
     */
    private void updateVideoLayout() {
        if (mVideoWidth != -1 && mVideoHeight != -1) {
            int screenWidth;
            int screenHeight;
            // In landscape the box is the captured screen size with width and height swapped. In
            // portrait it is the full width and an AutoUtils-scaled height of 422 units.
            if (Configuration.ORIENTATION_LANDSCAPE == getResources().getConfiguration().orientation) {
                screenWidth = this.screenHeight;
                screenHeight = this.screenWidth;
            } else {
                screenWidth = this.screenWidth;
                screenHeight = com.zhy.autolayout.utils.AutoUtils.getPercentWidthSize(422);
            }
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mVideoContent.getLayoutParams();
            if ((float) mVideoWidth / mVideoHeight > (float) screenWidth / screenHeight) {
                layoutParams.width = screenWidth;
                layoutParams.height = (int) Math.ceil((float) mVideoHeight * ((float) screenWidth / mVideoWidth));
            } else {
                layoutParams.width = (int) Math.ceil((float) mVideoWidth * ((float) screenHeight / mVideoHeight));
                layoutParams.height = screenHeight;
            }
            // Centers the box in its parent, so the leftover space is split evenly on both sides.
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            mVideoContent.setLayoutParams(layoutParams);
        }
    }

    /**
     * Requests made while idle or preparing are dropped. play applies the resume point only after
     * preparation, through mProgress.
     */
    public void seekTo(int ms) {
        if (playerState == 2) {  // 只有准备完成后才能跳转
            mediaPlayer.seekTo(ms);
        }
    }

    /**
     * Must be called before onViewCreated, which reads the title and duration from it.
     */
    public void setChapterItem(LotteryChapter.LotteryChapterItem chapterItem) {
        this.chapterItem = chapterItem;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    /**
     * Sets where the next start resumes from, in milliseconds. It has no effect on a player that
     * is already running.
     */
    public void setProgress(int progress) {
        mProgress = progress;
    }

    /**
     * reset runs before the new title is shown, which stops the progress loop and returns the
     * player to idle, so the next play call starts a fresh prepare with the new URL. The seek
     * bar's maximum is updated only when onPrepared runs.
     */
    public void loadChapter(LotteryChapter.LotteryChapterItem chapterItem, boolean needPlay) {
        this.chapterItem = chapterItem;
        reset();
        mVideoTitle.setText(chapterItem.getTitle());
        mVideoEndTime.setText(parseTime((int) (chapterItem.getVideoDuration() * 1000.0)));
        mVideoFullScreenPlayTime.setText(mVideoPlayTime.getText() + "/" + mVideoEndTime.getText());
        if (needPlay) {
            play();
        }
    }

    /**
     * The pending tick is removed first, so no tick reads the player's position after reset.
     */
    private void reset() {
        mHandler.removeMessages(MSG_UPDATE_PROGRESS);
        playerState = 0;
        isProgressUpdating = false;
        isPlaying = false;
        mProgress = 0;
        mVideoSeekBar.setProgress(0);
        mVideoSeekBar.setSecondaryProgress(0);
        mVideoPlayTime.setText(parseTime(0));
        mVideoFullScreenPlayTime.setText(mVideoPlayTime.getText() + "/" + mVideoEndTime.getText());
        mProgressBar.setVisibility(View.GONE);
        mVideoWidth = -1;
        mVideoHeight = -1;
        // MediaPlayer.reset returns the player to idle, which is the state in which setDataSource
        // is allowed again. mProgress was cleared above, so the next chapter starts at 0.
        mediaPlayer.reset();
    }

    /**
     * An empty URL returns before any state changes. While the player is preparing (state 1), only
     * the flags and the button change, and onPrepared starts playback because isPlaying is now
     * true.
     */
    private void play() {
        if (TextUtils.isEmpty(chapterItem.getVideoUrl())) {
            return;
        }
        isPlaying = true;
        mPlayButton.setBackgroundResource(R.drawable.lottery_course_list_video_player_pause);
        setControlsVisible(View.GONE, false);
        try {
            // State 0 goes to 1 before the asynchronous prepare is issued, so a second tap during
            // preparation does not call setDataSource twice.
            if (playerState == 0) {
                playerState = 1;
                mProgressBar.setVisibility(View.VISIBLE);
                mediaPlayer.setDataSource(chapterItem.getVideoUrl());
                mediaPlayer.prepareAsync();
                // The prepared callback is posted through the looper, so setting it right after
                // prepareAsync still catches the completion.
                mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override public void onPrepared(MediaPlayer mediaPlayer) {
                        playerState = 2;
                        mVideoCover.setVisibility(View.GONE);
                        mProgressBar.setVisibility(View.GONE);
                        mDuration = mediaPlayer.getDuration();
                        updateTimeDisplay(mDuration);
                        // If the user paused during preparation, the player is left prepared but
                        // not started. The next play then takes the state-2 branch.
                        if (isPlaying) {
                            setSpeed(getSpeedFromRadioId(mVideoSpeedRadioGroup.getCheckedRadioButtonId()));
                            if (mProgress != 0) {
                                mediaPlayer.seekTo(mProgress);
                                mProgress = 0;
                            }
                            mediaPlayer.start();
                            LotteryRecordReporter.uploadLotteryRecord(chapterItem.getId(), "video", mediaPlayer.getCurrentPosition());
                            isProgressUpdating = true;
                            mHandler.sendEmptyMessageDelayed(MSG_UPDATE_PROGRESS, progressInterval);
                        }
                    }
                });
            } else if (playerState == 2) {
                // Resuming a prepared player: the progress loop is restarted, the checked speed
                // and any pending resume point are applied, and then playback starts.
                isProgressUpdating = true;
                mHandler.sendEmptyMessageDelayed(MSG_UPDATE_PROGRESS, progressInterval);

                setSpeed(getSpeedFromRadioId(mVideoSpeedRadioGroup.getCheckedRadioButtonId()));
                if (mProgress != 0) {
                    mediaPlayer.seekTo(mProgress);
                    mProgress = 0;
                }
                mediaPlayer.start();
                LotteryRecordReporter.uploadLotteryRecord(chapterItem.getId(), "video", mediaPlayer.getCurrentPosition());
            }
        } catch (IOException e) {
            e.printStackTrace();
            resetAfterError();
        }
    }

    public void pauseVideo() {
        pause();
    }

    /**
     * Uploads the current position only when the host is in play mode 1, which togglePlay sets.
     * The cast assumes the host is a LotteryCourseDetailActivity.
     */
    @Override public void onStop() {
        super.onStop();
        if (getActivity() != null && playerState == 2) {
            if (((LotteryCourseDetailActivity) getActivity()).getPlayMode() == 1) {
                LotteryRecordReporter.uploadLotteryRecord(chapterItem.getId(), "video", mediaPlayer.getCurrentPosition());
            }
        }
    }

    /**
     * Does nothing while idle. While preparing, only the flags and controls change, because
     * MediaPlayer.pause is valid only after preparation.
     */
    public void pause() {
        if (playerState == 0) {
            return;
        }
        if (isPlaying) {
            isPlaying = false;
            isProgressUpdating = false;
            if (playerState == 2) { // 视频已准备好，需要处理暂停
                mediaPlayer.pause();
            }
            mPlayButton.setBackgroundResource(R.drawable.lottery_course_list_video_player_play);
            setControlsVisible(View.VISIBLE, false);
        }
    }

    /**
     * The zone is set again on each call, so the shared formatter always formats in GMT. Example:
     * 65000 ms gives "01:05".
     */
    private String parseTime(int time) {
        mSimpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        return mSimpleDateFormat.format(new Date(time));
    }

    /**
     * Returns the player to idle, keeping the pending resume point, and shows the paused controls.
     */
    private void resetAfterError() {
        // reset zeroes mProgress, so the value is saved first and restored afterwards. The next
        // play then resumes from the same point.
        int progress = mProgress;
        reset();
        mProgress = progress;
        mPlayButton.setBackgroundResource(R.drawable.lottery_course_list_video_player_play);
        setControlsVisible(View.VISIBLE, false);
    }

    @Override public void onDestroyView() {
        super.onDestroyView();
        // The bound view fields become null after this call, while the MediaPlayer and the Handler
        // remain until onDestroy.
        ButterKnife.unbind(this);
    }

    @Override public void onDestroy() {
        super.onDestroy();
        // Ticks and hide timers are removed before release, so no queued message calls
        // getCurrentPosition on a released player.
        EventBus.getDefault().unregister(this);
        mHandler.removeMessages(MSG_UPDATE_PROGRESS);
        mHandler.removeMessages(MSG_HIDE_CONTROLS);
        isProgressUpdating = false;
        mediaPlayer.release();
    }

    /**
     * Forwards the flag to the host's switchNext. Any other host type ignores it.
     */
    public void setActivityFullScreen(boolean isFullScreen) {
        if (getActivity() instanceof LotteryCourseDetailActivity) {
            ((LotteryCourseDetailActivity) getActivity()).switchNext(isFullScreen);
        }
    }

    /**
     * Before starting, the host's play mode is set to 1, the mode in which onStop reports the
     * position.
     */
    public void togglePlay() {
        if (isPlaying) {
            pause();
        } else {
            if (getActivity() instanceof LotteryCourseDetailActivity) {
                ((LotteryCourseDetailActivity) getActivity()).setPlayMode(1);
            }
            play();
        }
    }

    @OnClick({ R.id.video_full_screen_back_button, R.id.video_player_full_screen, R.id.video_player_play,
            R.id.video_full_screen_backward_layout, R.id.video_full_screen_forward_layout, R.id.video_vertical_screen_backward_layout,
            R.id.video_vertical_screen_forward_layout })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.video_full_screen_back_button:
            case R.id.video_player_full_screen:
                toggleFullScreen();
                break;
            case R.id.video_player_play:
                togglePlay();
                break;
            case R.id.video_full_screen_backward_layout:
            case R.id.video_vertical_screen_backward_layout:
                rewindSeek(15 * 1000);
                break;
            case R.id.video_full_screen_forward_layout:
            case R.id.video_vertical_screen_forward_layout:
                forwardSeek(15 * 1000);
                break;
        }
    }

    /**
     * Clamps at 0: at 10000 ms, a 15000 ms step gives -5000, which becomes 0. The seek bar moves
     * even when seekTo is ignored because the player is unprepared.
     */
    private void rewindSeek(int seekStep) {
        int progress = mVideoSeekBar.getProgress() - seekStep;
        if (progress < 0) {
            progress = 0;
        }
        seekTo(progress);
        mVideoSeekBar.setProgress(progress);
    }

    /**
     * Clamps at the seek bar maximum, which is the chapter or player duration in milliseconds.
     */
    private void forwardSeek(int seekStep) {
        int progress = mVideoSeekBar.getProgress() + seekStep;
        if (progress > mVideoSeekBar.getMax()) {
            progress = mVideoSeekBar.getMax();
        }
        seekTo(progress);
        mVideoSeekBar.setProgress(progress);
    }

    /**
     * The current orientation, not a stored flag, decides the direction. Custom gestures are
     * enabled only in fullscreen. Both branches cast the host to LotteryCourseDetailActivity
     * without checking its type.
     */
    public void toggleFullScreen() {
        if (Configuration.ORIENTATION_LANDSCAPE == getResources().getConfiguration().orientation) {
            ((LotteryCourseDetailActivity) getActivity()).exitFullscreen();
            setVerticalScreenLayout();
            playerHelper.setCustomGestures(false);
        } else {
            ((LotteryCourseDetailActivity) getActivity()).enterFullscreen();
            setFullScreenLayout();
            playerHelper.setCustomGestures(true);
        }
    }

    private void setVerticalScreenLayout() {
        //竖屏状态
        mVideoVerticalForwardOrBackLayout.setVisibility(mVideoSeekBar.getVisibility());
        // Portrait widgets copy the seek bar's visibility, so they appear and disappear with the
        // controls. The fullscreen button appears only from API 23 onward.
        mVideoPlayTime.setVisibility(mVideoSeekBar.getVisibility());
        mVideoSeekBarRightLayoutVerticalScreen.setVisibility(mVideoSeekBar.getVisibility());
        mFullScreenButton.setVisibility(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? mVideoSeekBar.getVisibility() : View.GONE);

        mVideoFullScreenPlayTime.setVisibility(View.GONE);
        mVideoSeekBarRightLayoutFullScreen.setVisibility(View.GONE);
        mTitleLayout.setVisibility(View.GONE);

        // The portrait play button is 76 AutoUtils units square, and it uses the list-style play
        // and pause drawables.
        RelativeLayout.LayoutParams playButtonLayoutParams = (RelativeLayout.LayoutParams) mPlayButton.getLayoutParams();
        playButtonLayoutParams.width = com.zhy.autolayout.utils.AutoUtils.getPercentWidthSize(76);
        playButtonLayoutParams.height = com.zhy.autolayout.utils.AutoUtils.getPercentWidthSize(76);
        mPlayButton.setLayoutParams(playButtonLayoutParams);
        mPlayButton.setBackgroundResource(isPlaying ?
                R.drawable.lottery_course_list_video_player_pause :
                R.drawable.lottery_course_list_video_player_play);
    }

    private void setFullScreenLayout() {
        //横屏状态
        mVideoVerticalForwardOrBackLayout.setVisibility(View.GONE);
        // In landscape the portrait widgets are hidden, and the fullscreen time, right-hand bar
        // and title copy the seek bar's visibility.
        mVideoPlayTime.setVisibility(View.GONE);
        mVideoSeekBarRightLayoutVerticalScreen.setVisibility(View.GONE);

        mVideoFullScreenPlayTime.setVisibility(mVideoSeekBar.getVisibility());
        mVideoSeekBarRightLayoutFullScreen.setVisibility(mVideoSeekBar.getVisibility());
        mTitleLayout.setVisibility(mVideoSeekBar.getVisibility());

        // The fullscreen play button is larger, at 98 units, and uses the fullscreen drawables.
        RelativeLayout.LayoutParams playButtonLayoutParams = (RelativeLayout.LayoutParams) mPlayButton.getLayoutParams();
        playButtonLayoutParams.width = com.zhy.autolayout.utils.AutoUtils.getPercentWidthSize(98);
        playButtonLayoutParams.height = com.zhy.autolayout.utils.AutoUtils.getPercentWidthSize(98);
        mPlayButton.setLayoutParams(playButtonLayoutParams);
        mPlayButton.setBackgroundResource(isPlaying ?
                R.drawable.video_full_pause_icon :
                R.drawable.video_full_play_icon);
    }

    /**
     * Hides the widgets of both orientations together, because setControlsVisible calls this
     * without checking the orientation.
     */
    private void hideGestureLayers() {
        mVideoVerticalForwardOrBackLayout.setVisibility(View.GONE);
        mVideoPlayTime.setVisibility(View.GONE);
        mVideoSeekBarRightLayoutVerticalScreen.setVisibility(View.GONE);

        mVideoFullScreenPlayTime.setVisibility(View.GONE);
        mVideoSeekBarRightLayoutFullScreen.setVisibility(View.GONE);
        mTitleLayout.setVisibility(View.GONE);
    }

    @Override public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Landscape adds FLAG_FULLSCREEN to the activity window. Portrait clears only that bit and
        // keeps the other flags.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            final WindowManager.LayoutParams attrs = getActivity().getWindow().getAttributes();
            attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getActivity().getWindow().setAttributes(attrs);
        }
        // Sizes the content box again for the new orientation's box. It does nothing until the
        // video size is known.
        updateVideoLayout();
    }

    private static final int MSG_UPDATE_PROGRESS = 0;
    private static final int MSG_HIDE_CONTROLS = 1;
    /**
     * Handles both message kinds on the thread that created the fragment.
     */
    private Handler mHandler = new Handler() {
        @Override public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_UPDATE_PROGRESS:
                    // setProgress on the seek bar fires onProgressChanged, which refreshes the
                    // time labels, so a tick needs no separate text update.
                    int pos = mediaPlayer.getCurrentPosition();
                    mVideoSeekBar.setProgress(pos);
                    if (isProgressUpdating) {
                        mHandler.sendEmptyMessageDelayed(MSG_UPDATE_PROGRESS, progressInterval);
                    }
                    break;
                case MSG_HIDE_CONTROLS:
                    setControlsVisible(View.GONE, false);
                    break;
            }
        }
    };

    /** 初始化属性 */
    private void initWindowAndAudio() {
        // Reads the music stream's volume range and the window's starting brightness. longSide and
        // shortSide come from the current display, whatever the orientation.
        mAudioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        mMaxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        mWindow = getActivity().getWindow();
        mLayoutParams = mWindow.getAttributes();
        mBrightness = mLayoutParams.screenBrightness;
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        longSide = Math.max(display.getWidth(), display.getHeight());
        shortSide = Math.min(display.getWidth(), display.getHeight());
    }

    /** 触摸开始 */
    @Override public void onTouchDown(MotionEvent event) {
        // The gesture's baselines are captured here, so each scroll computes from the start of the
        // touch instead of adding up deltas.
        startVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        startSeekProgress = mVideoSeekBar.getProgress();
        mBrightness = mLayoutParams.screenBrightness;
        // A brightness of -1 means the window follows the system setting. The system value, from 0
        // to 255, is then scaled into the 0–1 range, so 128 gives about 0.502.
        if (mBrightness == -1) {
            mBrightness = Settings.System.getInt(getContext().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 255) / 255.0f;
        }
        mVideoGestureLayout.showBefore();
    }

    /** 亮度滑动手势时调用 */
    @Override public void onBrightnessScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // Dragging up raises brightness, and a drag of one full shortSide covers the whole range.
        // With shortSide 1080, a 540-pixel upward drag from 0.3 gives 0.8. The result is clamped
        // to the range 0–1.
        float brightness = (e1.getY() - e2.getY()) / shortSide + mBrightness;
        if (brightness < 0) {
            brightness = 0.0f;
        } else if (brightness > 1.0f) {
            brightness = 1.0f;
        }
        mLayoutParams.screenBrightness = brightness;
        mWindow.setAttributes(mLayoutParams);
        // Type 0 tells the overlay to show brightness, as a percentage from 0 to 100.
        mVideoGestureLayout.showBrightnessOrVolumeLayout(0, (int) (brightness * 100));
    }

    /** 音量滑动手势时调用 */
    @Override public void onVolumeScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // Dragging up by one full shortSide adds mMaxVolume steps to the starting volume. With max
        // 15 and shortSide 1080, a 360-pixel upward drag adds 5. The result is clamped to the
        // range 0 to mMaxVolume.
        int newVolume = ((int) ((e1.getY() - e2.getY()) / shortSide * mMaxVolume)) + startVolume;
        if (newVolume < 0) {
            newVolume = 0;
        } else if (newVolume > mMaxVolume) {
            newVolume = mMaxVolume;
        }
        mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, newVolume, AudioManager.FLAG_PLAY_SOUND);
        // Float division turns the volume into a percentage for overlay type 1. For example, 10 of
        // 15 gives 66.
        int progress = (int) ((newVolume / Float.valueOf(mMaxVolume)) * 100);
        mVideoGestureLayout.showBrightnessOrVolumeLayout(1, progress);
    }

    /** 播放进度滑动手势时调用 */
    @Override public void onSeekScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // Only the target is computed during the drag, and onGestureEnd commits it once on
        // ACTION_UP.
        isSeeking = true;
        mVideoShade.setVisibility(View.VISIBLE);
        // A drag across the full longSide moves by seekRange, which is 60000 ms. With longSide
        // 1920, a 960-pixel drag to the right adds 30000 ms to the starting position.
        seekTarget = ((int) ((e2.getX() - e1.getX()) / longSide * seekRange)) + startSeekProgress;
        if (seekTarget < 0) {//避免跳到-x秒
            seekTarget = 0;
        } else if (seekTarget > mVideoSeekBar.getMax()) {//避免超过视频总时长
            seekTarget = mVideoSeekBar.getMax();
        }
        mVideoGestureLayout.showFullScreenTimeLayout(seekTarget, mVideoSeekBar.getMax());
    }

    /**
     * Runs on every ACTION_UP. The seek bar and player change only if a seek drag happened, and
     * the shade goes back to matching the seek bar.
     */
    public void onGestureEnd(MotionEvent event) {
        mVideoGestureLayout.showAfter();
        if (isSeeking) {
            isSeeking = false;
            mVideoShade.setVisibility(mVideoSeekBar.getVisibility());
            mVideoSeekBar.setProgress(seekTarget);
            seekTo(seekTarget);
        }
    }

    /**
     * While the speed panel is open, a tap only closes it. Otherwise the tap toggles the controls,
     * and newly shown controls hide themselves automatically only while playing.
     */
    @Override public void onSingleTap() {
        if (mVideoSpeedLayout.getVisibility() == View.VISIBLE) {
            mVideoSpeedLayout.setVisibility(View.GONE);
            if (!isPlaying) {
                setControlsVisible(View.VISIBLE, false);
            }
        } else {
            setControlsVisible((mVideoSeekBar.getVisibility() != View.VISIBLE) ? View.VISIBLE : View.GONE, isPlaying);
        }
    }
}
