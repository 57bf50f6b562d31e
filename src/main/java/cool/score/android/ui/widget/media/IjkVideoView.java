/*
 * Plays a single URI through an ijkplayer instance that openVideo builds anew for each source. Two
 * fields carry the state: currentState is where the player is, and targetState is what the caller
 * last asked for. start, pause and seekTo act at once when the player is past preparing; otherwise
 * they only record the request. The prepared callback then applies the held seek, and it starts
 * playback if targetState is playing. Player callbacks update the states, the render view's video
 * size and the controller's loading bar and play button, then call the caller's listener where one
 * is set.
 */
package cool.score.android.ui.widget.media;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Surface;

import java.io.IOException;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * Plays one video or live stream (ijkplayer) in the view, the picture sized by the aspect ratio
 * chosen: 0 fits into the view, 1 fills it (cropping), 2 keeps the video's own size, 3 stretches
 * to the view, 4 and 5 fit a 16:9 and a 4:3 picture. The player starts once prepared if start()
 * was asked for before; a CustomMediaController set on it shows its controls over the picture.
 */
public class IjkVideoView extends BaseVideoView {

    /**
     * isInPlaybackState counts prepared, playing, paused and completed as the states in which the
     * player may be driven directly.
     */
    private static final int STATE_ERROR = -1;
    private static final int STATE_IDLE = 0;
    private static final int STATE_PREPARING = 1;
    private static final int STATE_PREPARED = 2;
    private static final int STATE_PLAYING = 3;
    private static final int STATE_PAUSED = 4;
    private static final int STATE_PLAYBACK_COMPLETED = 5;

    private Uri uri;
    private IMediaPlayer mediaPlayer;
    /**
     * Set only by this class's own calls and by the player's callbacks.
     */
    private int currentState = STATE_IDLE;
    /**
     * Kept across release(false), so a player that is reopened can start itself once prepared.
     */
    private int targetState = STATE_IDLE;
    /**
     * A value of 0 means no seek is pending, so a seek to 0 asked for before preparing is not
     * applied.
     */
    private int seekWhenPrepared;
    /**
     * Holds the last percent from the buffering callback; openVideo resets it to 0 for each new
     * player.
     */
    private int bufferPercentage;
    /**
     * Holds the running total of setVideoRotation calls, e.g. two calls of 90 give 180; it is not
     * wrapped at 360.
     */
    private int rotation;

    private IMediaPlayer.OnPreparedListener onPreparedListener;
    private IMediaPlayer.OnCompletionListener onCompletionListener;
    private IMediaPlayer.OnErrorListener onErrorListener;
    private IMediaPlayer.OnInfoListener onInfoListener;

    public IjkVideoView(Context context) {
        this(context, null);
    }

    public IjkVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IjkVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    void setPlayerSurface(Surface surface) {
        if (mediaPlayer != null) {
            mediaPlayer.setSurface(surface);
        }
    }

    public void setVideoPath(String path) {
        setVideoURI(Uri.parse(path));
    }

    public void setVideoURI(Uri uri) {
        this.uri = uri;
        // A new source drops any pending seek before opening, and the layout request lets the view
        // measure again for the new video.
        seekWhenPrepared = 0;
        openVideo();
        requestLayout();
        invalidate();
    }

    public Uri getUri() {
        return uri;
    }

    private void openVideo() {
        if (uri == null) {
            return;
        }
        // Passing false drops the old player but keeps targetState, so a start asked for earlier
        // still applies to the new player.
        release(false);
        IjkMediaPlayer player = new IjkMediaPlayer();
        // With this option off, ijkplayer stays paused once prepared, and onPrepared decides from
        // targetState whether to start.
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "start-on-prepared", 0);
        mediaPlayer = player;
        mediaPlayer.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(IMediaPlayer mp) {
                // Setting the state first makes isInPlaybackState true, so the seekTo and start
                // below act on the player instead of storing the request again.
                currentState = STATE_PREPARED;
                if (onPreparedListener != null) {
                    onPreparedListener.onPrepared(mp);
                }
                if (mediaController != null) {
                    mediaController.setEnabled(true);
                    mediaController.hideLoadingProgressBar();
                }
                renderView.setVideoSize(mp.getVideoWidth(), mp.getVideoHeight());
                if (seekWhenPrepared != 0) {
                    seekTo(seekWhenPrepared);
                }
                // Without an earlier start() the player waits prepared, e.g. after setVideoURI
                // alone.
                if (targetState == STATE_PLAYING) {
                    start();
                }
            }
        });
        mediaPlayer.setOnVideoSizeChangedListener(new IMediaPlayer.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(IMediaPlayer mp, int width, int height, int sarNum, int sarDen) {
                renderView.setVideoSize(width, height);
            }
        });
        mediaPlayer.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(IMediaPlayer mp) {
                // Both states become completed, so targetState no longer reads playing; a later
                // start() plays again because completed counts as a playback state.
                currentState = STATE_PLAYBACK_COMPLETED;
                targetState = STATE_PLAYBACK_COMPLETED;
                if (mediaController != null) {
                    mediaController.updatePausePlay();
                }
                if (onCompletionListener != null) {
                    onCompletionListener.onCompletion(mp);
                }
            }
        });
        mediaPlayer.setOnErrorListener(new IMediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(IMediaPlayer mp, int what, int extra) {
                currentState = STATE_ERROR;
                targetState = STATE_ERROR;
                if (mediaController != null) {
                    mediaController.hideLoadingProgressBar();
                }
                // Reports the error as handled only if the caller's listener says so; it is false
                // when there is no listener.
                return onErrorListener != null && onErrorListener.onError(mp, what, extra);
            }
        });
        mediaPlayer.setOnInfoListener(new IMediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(IMediaPlayer mp, int what, int extra) {
                // The base view sees each info event before the caller's listener does.
                onPlayerInfo(what);
                return onInfoListener != null && onInfoListener.onInfo(mp, what, extra);
            }
        });
        mediaPlayer.setOnBufferingUpdateListener(new IMediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(IMediaPlayer mp, int percent) {
                bufferPercentage = percent;
            }
        });
        bufferPercentage = 0;
        try {
            mediaPlayer.setDataSource(getContext(), uri);
            if (surface != null) {
                mediaPlayer.setSurface(surface);
            }
            mediaPlayer.setScreenOnWhilePlaying(true);
            // prepareAsync returns at once, and onPrepared follows later from the player.
            mediaPlayer.prepareAsync();
            currentState = STATE_PREPARING;
            if (mediaController != null) {
                mediaController.showLoadingProgressBar();
            }
        } catch (IOException | IllegalArgumentException | IllegalStateException e) {
            // A failure while setting the source or preparing marks an error, and start() then
            // will not reopen on its own; the caller's listener gets a fixed code.
            currentState = STATE_ERROR;
            targetState = STATE_ERROR;
            if (onErrorListener != null) {
                onErrorListener.onError(mediaPlayer, 1, 0);
            }
        }
    }

    @Override
    public void setMediaController(CustomMediaController controller) {
        super.setMediaController(controller);
        if (controller != null) {
            // The controller is enabled only once the player can be driven; otherwise onPrepared
            // enables it later.
            controller.setEnabled(isInPlaybackState());
        }
    }

    public void setOnPreparedListener(IMediaPlayer.OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    public void setOnCompletionListener(IMediaPlayer.OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    public void setOnErrorListener(IMediaPlayer.OnErrorListener listener) {
        onErrorListener = listener;
    }

    public void setOnInfoListener(IMediaPlayer.OnInfoListener listener) {
        onInfoListener = listener;
    }

    public void setAspectRatio(int aspectRatio) {
        renderView.setAspectRatio(aspectRatio);
    }

    /**
     * Turns the picture by degrees more (clockwise).
     */
    public void setVideoRotation(int degrees) {
        rotation += degrees;
        // The render view gets the running total, not the step.
        renderView.setRotation(rotation);
    }

    /**
     * Back to the picture unturned.
     */
    public void initVideoRotation() {
        rotation = 0;
        renderView.setRotation(0);
    }

    public void stopPlayback() {
        // Unlike release, this stops the player rather than resetting it before letting it go;
        // both states return to idle.
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
            currentState = STATE_IDLE;
            targetState = STATE_IDLE;
        }
    }

    /**
     * Lets the player go; with clearTargetState also what it was asked to do next.
     */
    public void release(boolean clearTargetState) {
        if (mediaPlayer != null) {
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
            currentState = STATE_IDLE;
            // openVideo passes false, so a request to play survives into the next player.
            if (clearTargetState) {
                targetState = STATE_IDLE;
            }
        }
    }

    /**
     * Whether the player goes on in the background when the screen closes. It does not.
     */
    public boolean isBackgroundPlayEnabled() {
        return false;
    }

    /**
     * The screen closes while the player goes on: the picture goes, the player stays.
     */
    public void enterBackground() {
        if (mediaPlayer != null) {
            // Detaching the surface leaves the player running without a picture; setPlayerSurface
            // can attach a new one later.
            mediaPlayer.setSurface(null);
        }
    }

    /**
     * Ends the player kept for background play, if any.
     */
    public void stopBackgroundPlay() {
        release(true);
    }

    @Override
    public void start() {
        // With a prepared player this plays at once and turns on the controller's progress
        // updates. With no player, a URI and no error, it opens again, and the targetState set
        // below starts the new player once prepared. While preparing, only targetState changes.
        if (isInPlaybackState()) {
            mediaPlayer.start();
            currentState = STATE_PLAYING;
            if (mediaController != null) {
                mediaController.updatePausePlay();
                mediaController.sendHandlerProgressMsg(true);
            }
        } else if (mediaPlayer == null && uri != null && currentState != STATE_ERROR) {
            openVideo();
        }
        // This is recorded in every case, because onPrepared reads it.
        targetState = STATE_PLAYING;
    }

    @Override
    public void pause() {
        // Only a playing player is paused, but targetState becomes paused in every case, so a
        // player still preparing will not start once prepared.
        if (isInPlaybackState() && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            currentState = STATE_PAUSED;
            if (mediaController != null) {
                mediaController.updatePausePlay();
            }
        }
        targetState = STATE_PAUSED;
    }

    @Override
    public int getDuration() {
        // Returns -1 while there is nothing playable, e.g. while preparing.
        return isInPlaybackState() ? (int) mediaPlayer.getDuration() : -1;
    }

    @Override
    public int getCurrentPosition() {
        return isInPlaybackState() ? (int) mediaPlayer.getCurrentPosition() : 0;
    }

    @Override
    public void seekTo(long position) {
        if (isInPlaybackState()) {
            mediaPlayer.seekTo(position);
            seekWhenPrepared = 0;
        } else {
            // The value is held until onPrepared applies it.
            seekWhenPrepared = (int) position;
        }
    }

    @Override
    public boolean isPreparing() {
        return currentState == STATE_PREPARING;
    }

    @Override
    public boolean isPlaying() {
        return isInPlaybackState() && mediaPlayer.isPlaying();
    }

    @Override
    public int getBufferPercentage() {
        return mediaPlayer != null ? bufferPercentage : 0;
    }

    @Override
    public boolean isPaused() {
        return currentState == STATE_PAUSED;
    }

    @Override
    public int getAudioSessionId() {
        return mediaPlayer != null ? mediaPlayer.getAudioSessionId() : 0;
    }

    @Override
    public boolean isInPlaybackState() {
        // True only with a player that is prepared, playing, paused or completed.
        return mediaPlayer != null && currentState != STATE_ERROR && currentState != STATE_IDLE
                && currentState != STATE_PREPARING;
    }
}
