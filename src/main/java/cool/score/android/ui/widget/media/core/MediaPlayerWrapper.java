/*
 * Wraps one ijkplayer built in the constructor and tracks its lifecycle in the state field, which
 * changes only through setState. setState reports each real change, old and new, to the
 * VideoStateListener, then stops or restarts the progress runnable. While the state is STARTED,
 * that runnable reposts itself on the main looper every interval. The player's callbacks, all
 * handled here, update the state and then go to each registered MainThreadMediaPlayerListener.
 * Calls are meant in the order setDataSource, prepare, start. A start made before preparation ends
 * is remembered and carried out in onPrepared, and pause, stop, reset, release or an error cancel
 * it.
 */
package cool.score.android.ui.widget.media.core;

import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * One video player (ijkplayer) with the state it is in. Every change of state goes to the
 * VideoStateListener, the player's events go to the MainThreadMediaPlayerListeners on the main
 * thread, and while it plays with progress asked for, the position goes to the VideoStateListener
 * every second. The player does not start by itself once prepared: start() does that, also when
 * called while it prepares.
 */
public class MediaPlayerWrapper implements IMediaPlayer.OnPreparedListener, IMediaPlayer.OnCompletionListener,
        IMediaPlayer.OnBufferingUpdateListener, IMediaPlayer.OnSeekCompleteListener,
        IMediaPlayer.OnVideoSizeChangedListener, IMediaPlayer.OnErrorListener, IMediaPlayer.OnInfoListener {

    /**
     * The time between position reports, in milliseconds.
     */
    private static final long PROGRESS_INTERVAL = 1000;

    /**
     * After END, reached by release, setSurface, reset and release no longer touch the player.
     */
    public enum State {
        IDLE,
        INITIALIZED,
        PREPARING,
        PREPARED,
        STARTED,
        PAUSED,
        STOPPED,
        PLAYBACK_COMPLETED,
        END,
        ERROR
    }

    /**
     * The player's events, called on the main thread.
     */
    public interface MainThreadMediaPlayerListener {
        void onVideoPreparedMainThread(IMediaPlayer mp);

        void onVideoInfoMainThread(IMediaPlayer mp, int what, int extra);

        void onVideoSizeChangedMainThread(IMediaPlayer mp, int width, int height, int sarNum, int sarDen);

        void onBufferingUpdateMainThread(IMediaPlayer mp, int percent);

        void onVideoSeekCompletionMainThread(IMediaPlayer mp);

        void onVideoCompletionMainThread(IMediaPlayer mp);

        void onErrorMainThread(IMediaPlayer mp, int what, int extra);
    }

    public interface VideoStateListener {
        void onVideoStateChanged(State oldState, State newState);

        /**
         * The position played to, in milliseconds.
         */
        void onVideoPlayTimeChanged(long position);
    }

    private final IMediaPlayer player;
    /**
     * Bound to the main looper, so the progress runnable runs there whichever thread builds the
     * wrapper.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * The list holds no duplicates, and each callback walks a copy, so a listener may add another
     * during a callback.
     */
    private final List<MainThreadMediaPlayerListener> listeners = new ArrayList<>();
    private VideoStateListener stateListener;
    private State state = State.IDLE;
    /**
     * start() sets this in INITIALIZED or PREPARING, and onPrepared consumes it.
     */
    private boolean startWhenPrepared;
    private boolean needProgress;
    private int bufferPercentage;

    private final Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            // The chain ends itself once the state leaves STARTED, and setState also removes it on
            // each change.
            if (state == State.STARTED) {
                if (stateListener != null) {
                    stateListener.onVideoPlayTimeChanged(player.getCurrentPosition());
                }
                mainHandler.postDelayed(this, PROGRESS_INTERVAL);
            }
        }
    };

    public MediaPlayerWrapper() {
        IjkMediaPlayer ijkMediaPlayer = new IjkMediaPlayer();
        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "start-on-prepared", 0);
        player = ijkMediaPlayer;
        player.setOnPreparedListener(this);
        player.setOnCompletionListener(this);
        player.setOnBufferingUpdateListener(this);
        player.setOnSeekCompleteListener(this);
        player.setOnVideoSizeChangedListener(this);
        player.setOnErrorListener(this);
        player.setOnInfoListener(this);
    }

    public void addMediaPlayerListener(MainThreadMediaPlayerListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void setVideoStateListener(VideoStateListener listener) {
        stateListener = listener;
    }

    /**
     * Whether the position is reported every second while playing.
     */
    public void setNeedProgress(boolean needProgress) {
        this.needProgress = needProgress;
        // Turning this on during playback starts reports at once, after removing any chain already
        // queued. Turning it off leaves a running chain until the next state change.
        if (needProgress && state == State.STARTED) {
            mainHandler.removeCallbacks(progressRunnable);
            mainHandler.post(progressRunnable);
        }
    }

    public State getState() {
        return state;
    }

    public void setSurface(Surface surface) {
        if (state != State.END) {
            player.setSurface(surface);
        }
    }

    public void setDataSource(String url) {
        try {
            player.setDataSource(url);
            // INITIALIZED is reached only if the source was accepted; a rejected source gives
            // ERROR.
            setState(State.INITIALIZED);
        } catch (IOException | IllegalStateException e) {
            setState(State.ERROR);
        }
    }

    public String getDataSource() {
        return player.getDataSource();
    }

    public void prepare() {
        // prepare is ignored in other states, e.g. when called a second time while already
        // preparing.
        if (state == State.INITIALIZED || state == State.STOPPED) {
            // The state is set before prepareAsync, so the listener sees PREPARING before
            // PREPARED.
            setState(State.PREPARING);
            player.prepareAsync();
        }
    }

    public void start() {
        // Calling this in STARTED calls the player again, but setState skips the same state, so no
        // listener is called. IDLE, STOPPED, END and ERROR are ignored; a stopped player needs
        // prepare first.
        switch (state) {
            case PREPARED:
            case PAUSED:
            case PLAYBACK_COMPLETED:
            case STARTED:
                player.start();
                setState(State.STARTED);
                break;
            case INITIALIZED:
            case PREPARING:
                startWhenPrepared = true;
                break;
            default:
                break;
        }
    }

    public void pause() {
        startWhenPrepared = false;
        if (state == State.STARTED) {
            player.pause();
            setState(State.PAUSED);
        }
    }

    public void stop() {
        startWhenPrepared = false;
        // A player that is still preparing can be stopped too.
        if (state == State.PREPARED || state == State.STARTED || state == State.PAUSED
                || state == State.PLAYBACK_COMPLETED || state == State.PREPARING) {
            player.stop();
            setState(State.STOPPED);
        }
    }

    public void reset() {
        startWhenPrepared = false;
        if (state != State.END) {
            player.reset();
            // After a reset the source must be set again before prepare does anything.
            setState(State.IDLE);
        }
    }

    public void release() {
        startWhenPrepared = false;
        if (state != State.END) {
            player.release();
            setState(State.END);
        }
    }

    public boolean isInPlaybackState() {
        return state == State.PREPARED || state == State.STARTED || state == State.PAUSED
                || state == State.PLAYBACK_COMPLETED;
    }

    public boolean isPlaying() {
        return state == State.STARTED;
    }

    public void seekTo(long position) {
        if (isInPlaybackState()) {
            player.seekTo(position);
        }
    }

    public long getCurrentPosition() {
        return isInPlaybackState() ? player.getCurrentPosition() : 0;
    }

    public long getDuration() {
        return isInPlaybackState() ? player.getDuration() : 0;
    }

    public int getBufferPercentage() {
        return bufferPercentage;
    }

    public int getAudioSessionId() {
        return player.getAudioSessionId();
    }

    public void setVolume(float left, float right) {
        player.setVolume(left, right);
    }

    private void setState(State newState) {
        State oldState = state;
        // When the state is the same, nothing is reported and the progress chain is left as it is.
        if (oldState == newState) {
            return;
        }
        state = newState;
        if (stateListener != null) {
            stateListener.onVideoStateChanged(oldState, newState);
        }
        // Removing the runnable before posting it keeps at most one chain queued.
        mainHandler.removeCallbacks(progressRunnable);
        if (newState == State.STARTED && needProgress) {
            mainHandler.post(progressRunnable);
        }
    }

    @Override
    public void onPrepared(IMediaPlayer mp) {
        setState(State.PREPARED);
        for (MainThreadMediaPlayerListener listener : new ArrayList<>(listeners)) {
            listener.onVideoPreparedMainThread(mp);
        }
        // The state is checked again because a listener may have paused or released the player
        // during the loop above.
        if (startWhenPrepared && state == State.PREPARED) {
            startWhenPrepared = false;
            start();
        }
    }

    @Override
    public void onCompletion(IMediaPlayer mp) {
        setState(State.PLAYBACK_COMPLETED);
        for (MainThreadMediaPlayerListener listener : new ArrayList<>(listeners)) {
            listener.onVideoCompletionMainThread(mp);
        }
    }

    @Override
    public void onBufferingUpdate(IMediaPlayer mp, int percent) {
        bufferPercentage = percent;
        for (MainThreadMediaPlayerListener listener : new ArrayList<>(listeners)) {
            listener.onBufferingUpdateMainThread(mp, percent);
        }
    }

    @Override
    public void onSeekComplete(IMediaPlayer mp) {
        for (MainThreadMediaPlayerListener listener : new ArrayList<>(listeners)) {
            listener.onVideoSeekCompletionMainThread(mp);
        }
    }

    @Override
    public void onVideoSizeChanged(IMediaPlayer mp, int width, int height, int sarNum, int sarDen) {
        for (MainThreadMediaPlayerListener listener : new ArrayList<>(listeners)) {
            listener.onVideoSizeChangedMainThread(mp, width, height, sarNum, sarDen);
        }
    }

    @Override
    public boolean onError(IMediaPlayer mp, int what, int extra) {
        startWhenPrepared = false;
        setState(State.ERROR);
        for (MainThreadMediaPlayerListener listener : new ArrayList<>(listeners)) {
            listener.onErrorMainThread(mp, what, extra);
        }
        // The error is always reported to the player as handled.
        return true;
    }

    @Override
    public boolean onInfo(IMediaPlayer mp, int what, int extra) {
        for (MainThreadMediaPlayerListener listener : new ArrayList<>(listeners)) {
            listener.onVideoInfoMainThread(mp, what, extra);
        }
        // Info events are reported as not consumed.
        return false;
    }
}
