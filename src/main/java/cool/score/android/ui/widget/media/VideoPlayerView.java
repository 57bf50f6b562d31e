package cool.score.android.ui.widget.media;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import cool.score.android.ui.widget.media.core.MediaPlayerWrapper;
import cool.score.android.ui.widget.media.core.SimpleMainThreadMediaPlayerListener;
import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * The app's inline video player: a picture (sized by the aspect ratio, as in IjkVideoView) over a
 * MediaPlayerWrapper, with a CustomMediaController's controls on top. startPlay plays a URL from
 * the start; continuePlay goes on with the video already loaded (after the view moved, say into a
 * full screen container), from a position or where it was. The player's states and events go to
 * the listeners set here.
 *
 * The steps a queued player command runs (createBack and createFinish, setDataSource, prepare,
 * startBack, stopBack, resetBack, releaseBack, clearBack and clearFinish) are public too.
 */
public class VideoPlayerView extends BaseVideoView {

    private MediaPlayerWrapper player;
    private String videoUrl;
    private final List<MediaPlayerWrapper.MainThreadMediaPlayerListener> mediaPlayerListeners = new ArrayList<>();
    private MediaPlayerWrapper.VideoStateListener videoStateListener;
    private boolean needProgress;
    private boolean muted;
    private boolean useCache;
    private long seekWhenPrepared = -1;

    private final MediaPlayerWrapper.VideoStateListener stateRelay = new MediaPlayerWrapper.VideoStateListener() {
        @Override
        public void onVideoStateChanged(MediaPlayerWrapper.State oldState, MediaPlayerWrapper.State newState) {
            updateController(newState);
            if (videoStateListener != null) {
                videoStateListener.onVideoStateChanged(oldState, newState);
            }
        }

        @Override
        public void onVideoPlayTimeChanged(long position) {
            if (videoStateListener != null) {
                videoStateListener.onVideoPlayTimeChanged(position);
            }
        }
    };

    private final MediaPlayerWrapper.MainThreadMediaPlayerListener playerEvents = new SimpleMainThreadMediaPlayerListener() {
        @Override
        public void onVideoPreparedMainThread(IMediaPlayer mp) {
            renderView.setVideoSize(mp.getVideoWidth(), mp.getVideoHeight());
            if (seekWhenPrepared >= 0) {
                player.seekTo(seekWhenPrepared);
                seekWhenPrepared = -1;
            }
        }

        @Override
        public void onVideoInfoMainThread(IMediaPlayer mp, int what, int extra) {
            onPlayerInfo(what);
        }

        @Override
        public void onVideoSizeChangedMainThread(IMediaPlayer mp, int width, int height, int sarNum, int sarDen) {
            renderView.setVideoSize(width, height);
        }
    };

    public VideoPlayerView(Context context) {
        this(context, null);
    }

    public VideoPlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    void setPlayerSurface(Surface surface) {
        if (player != null) {
            player.setSurface(surface);
        }
    }

    /**
     * Plays url from the start; a video playing before is stopped first.
     */
    public void startPlay(String url) {
        stopPlay();
        createBack();
        createFinish();
        setDataSource(url);
        player.start();
        prepare();
    }

    /**
     * Goes on with the video loaded, from position (milliseconds), or where it was for -1. Without
     * a loaded video the last URL plays again, from position.
     */
    public void continuePlay(int position) {
        if (player != null && player.isInPlaybackState()) {
            if (surface != null) {
                player.setSurface(surface);
            }
            if (position >= 0) {
                player.seekTo(position);
            }
            start();
        } else if (player != null && player.getState() == MediaPlayerWrapper.State.PREPARING) {
            if (position >= 0) {
                seekWhenPrepared = position;
            }
            player.start();
        } else if (videoUrl != null) {
            startPlay(videoUrl);
            if (position >= 0) {
                seekWhenPrepared = position;
            }
        }
    }

    /**
     * Ends the video and lets the player go.
     */
    public void stopPlay() {
        if (player != null) {
            clearBack();
            clearFinish();
        }
    }

    // Steps of the queued player commands.

    public void createBack() {
        player = new MediaPlayerWrapper();
        player.setVideoStateListener(stateRelay);
        player.setNeedProgress(needProgress);
        player.addMediaPlayerListener(playerEvents);
        for (MediaPlayerWrapper.MainThreadMediaPlayerListener listener : mediaPlayerListeners) {
            player.addMediaPlayerListener(listener);
        }
        if (muted) {
            player.setVolume(0, 0);
        }
    }

    public void createFinish() {
        if (surface != null && player != null) {
            player.setSurface(surface);
        }
    }

    public void setDataSource(String url) {
        videoUrl = url;
        player.setDataSource(url);
    }

    public void prepare() {
        player.prepare();
    }

    public void startBack() {
        player.start();
    }

    public void stopBack() {
        player.stop();
    }

    public void resetBack() {
        player.reset();
    }

    public void releaseBack() {
        player.release();
    }

    public void clearBack() {
        player.release();
        player = null;
        seekWhenPrepared = -1;
    }

    public void clearFinish() {
        if (mediaController != null) {
            mediaController.sendHandlerProgressMsg(false);
            mediaController.hide();
            mediaController.updatePausePlay();
        }
    }

    public void addMediaPlayerListener(MediaPlayerWrapper.MainThreadMediaPlayerListener listener) {
        if (!mediaPlayerListeners.contains(listener)) {
            mediaPlayerListeners.add(listener);
        }
        if (player != null) {
            player.addMediaPlayerListener(listener);
        }
    }

    public void setOnVideoStateChangedListener(MediaPlayerWrapper.VideoStateListener listener) {
        videoStateListener = listener;
    }

    /**
     * Whether the position is reported to the state listener every second while playing.
     */
    public void setNeedProgress(boolean needProgress) {
        this.needProgress = needProgress;
        if (player != null) {
            player.setNeedProgress(needProgress);
        }
    }

    /**
     * Plays without sound.
     */
    public void muteVideo() {
        muted = true;
        if (player != null) {
            player.setVolume(0, 0);
        }
    }

    /**
     * Whether the video may be kept in the app's video cache ("video-cache") while it plays.
     */
    public void setUseCache(boolean useCache) {
        this.useCache = useCache;
    }

    /**
     * How the picture sits in the view; see IjkVideoView.
     */
    public void setCurrentAspectRatio(int aspectRatio) {
        renderView.setAspectRatio(aspectRatio);
    }

    /**
     * Makes the player width by height pixels.
     */
    public void setVideoScale(int width, int height) {
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(width, height);
        } else {
            params.width = width;
            params.height = height;
        }
        setLayoutParams(params);
    }

    /**
     * The URL of the video loaded, or null.
     */
    public String getVideoUrlDataSource() {
        return videoUrl;
    }

    public MediaPlayerWrapper.State getCurrentState() {
        return player != null ? player.getState() : MediaPlayerWrapper.State.IDLE;
    }

    private void updateController(MediaPlayerWrapper.State state) {
        if (mediaController == null) {
            return;
        }
        switch (state) {
            case PREPARING:
                mediaController.showLoadingProgressBar();
                break;
            case STARTED:
                mediaController.sendHandlerProgressMsg(true);
                break;
            case PAUSED:
            case PLAYBACK_COMPLETED:
            case STOPPED:
            case ERROR:
            case END:
                mediaController.sendHandlerProgressMsg(false);
                break;
            default:
                break;
        }
        mediaController.updatePausePlay();
    }

    @Override
    public void start() {
        if (player != null) {
            player.start();
        } else if (videoUrl != null) {
            startPlay(videoUrl);
        }
    }

    @Override
    public void pause() {
        if (player != null) {
            player.pause();
        }
    }

    @Override
    public int getDuration() {
        return player != null ? (int) player.getDuration() : 0;
    }

    @Override
    public int getCurrentPosition() {
        return player != null ? (int) player.getCurrentPosition() : 0;
    }

    @Override
    public void seekTo(long position) {
        if (player != null && player.isInPlaybackState()) {
            player.seekTo(position);
        } else {
            seekWhenPrepared = position;
        }
    }

    @Override
    public boolean isPreparing() {
        return getCurrentState() == MediaPlayerWrapper.State.PREPARING;
    }

    @Override
    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    @Override
    public int getBufferPercentage() {
        return player != null ? player.getBufferPercentage() : 0;
    }

    @Override
    public boolean isPaused() {
        return getCurrentState() == MediaPlayerWrapper.State.PAUSED;
    }

    @Override
    public int getAudioSessionId() {
        return player != null ? player.getAudioSessionId() : 0;
    }

    @Override
    public boolean isInPlaybackState() {
        return player != null && player.isInPlaybackState();
    }
}
