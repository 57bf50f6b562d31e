/*
 * Stand-in for ijkplayer (tv.danmaku.ijk.media:ijkplayer-java) in the vendor's build that adds
 * psglobal_init/psglobal_release, which no registry serves. ijkplayer decoded audio and video in
 * native code.
 *
 * The stand-in decodes and shows nothing and loads no native library. It goes through the
 * player's states and calls the listeners as ijkplayer did, on the thread that made it:
 * prepareAsync reports onPrepared; playing starts (at once on prepare, as ijkplayer's default
 * option "start-on-prepared" = 1 does, or on start()) and reports
 * MEDIA_INFO_VIDEO_RENDERING_START once; seekTo reports onSeekComplete. Since nothing is decoded
 * the length of the media is unknown: getDuration() is 0, as ijkplayer answers for a live stream,
 * the position runs with the clock while playing, and the end of the media is never reached.
 */
package tv.danmaku.ijk.media.player;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.util.HashMap;
import java.util.Map;

public class IjkMediaPlayer implements IMediaPlayer {
    public static final int OPT_CATEGORY_FORMAT = 1;
    public static final int OPT_CATEGORY_CODEC = 2;
    public static final int OPT_CATEGORY_SWS = 3;
    public static final int OPT_CATEGORY_PLAYER = 4;

    private static final int STATE_IDLE = 0;
    private static final int STATE_INITIALIZED = 1;
    private static final int STATE_PREPARING = 2;
    private static final int STATE_PREPARED = 3;
    private static final int STATE_STARTED = 4;
    private static final int STATE_PAUSED = 5;
    private static final int STATE_STOPPED = 6;
    private static final int STATE_END = 7;

    private final Handler handler;
    private final Map<String, Object> playerOptions = new HashMap<>();

    private int state = STATE_IDLE;
    private String dataSource;
    private boolean renderingStarted;
    private boolean looping;
    /** Position when playback last started or was moved, and the clock at that moment. */
    private long basePosition;
    private long baseClock;

    private OnPreparedListener onPreparedListener;
    private OnCompletionListener onCompletionListener;
    private OnBufferingUpdateListener onBufferingUpdateListener;
    private OnSeekCompleteListener onSeekCompleteListener;
    private OnVideoSizeChangedListener onVideoSizeChangedListener;
    private OnErrorListener onErrorListener;
    private OnInfoListener onInfoListener;

    public IjkMediaPlayer() {
        Looper looper = Looper.myLooper();
        handler = new Handler(looper != null ? looper : Looper.getMainLooper());
    }

    // ---- native set-up of the vendor's build: nothing native is loaded ----

    public static void loadLibrariesOnce(IjkLibLoader libLoader) {
    }

    public static void native_profileBegin(String libName) {
    }

    public static void native_profileEnd() {
    }

    public static void psglobal_init(String path) {
    }

    public static void psglobal_release() {
    }

    // ---- options ----

    public void setOption(int category, String name, String value) {
        // Options of any other category are dropped, whereas ijkplayer hands every category
        // (format, codec, sws, player) to its native core. Of the player options kept, only
        // start-on-prepared is ever read back.
        if (category == OPT_CATEGORY_PLAYER) {
            playerOptions.put(name, value);
        }
    }

    public void setOption(int category, String name, long value) {
        if (category == OPT_CATEGORY_PLAYER) {
            playerOptions.put(name, value);
        }
    }

    private boolean startOnPrepared() {
        Object value = playerOptions.get("start-on-prepared");
        return value == null || !"0".equals(String.valueOf(value));
    }

    // ---- data source and output ----

    @Override
    public void setDisplay(SurfaceHolder holder) {
    }

    @Override
    public void setSurface(Surface surface) {
    }

    @Override
    public void setDataSource(Context context, Uri uri) {
        // ijkplayer opens a file: Uri by its path and tries a content: Uri through the
        // ContentResolver. This stub keeps the Uri's full string whatever its scheme.
        setDataSource(uri.toString());
    }

    @Override
    public void setDataSource(Context context, Uri uri, Map<String, String> headers) {
        // The headers are dropped here, whereas ijkplayer passes them to its native core as the
        // request headers of the stream.
        setDataSource(uri.toString());
    }

    @Override
    public void setDataSource(String path) {
        if (state != STATE_IDLE) {
            throw new IllegalStateException("setDataSource in state " + state);
        }
        dataSource = path;
        state = STATE_INITIALIZED;
    }

    @Override
    public String getDataSource() {
        return dataSource;
    }

    // ---- states ----

    @Override
    public void prepareAsync() {
        if (state != STATE_INITIALIZED && state != STATE_STOPPED) {
            throw new IllegalStateException("prepareAsync in state " + state);
        }
        state = STATE_PREPARING;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (state != STATE_PREPARING) {
                    return;
                }
                state = STATE_PREPARED;
                basePosition = 0;
                if (onPreparedListener != null) {
                    onPreparedListener.onPrepared(IjkMediaPlayer.this);
                }
                if (state == STATE_PREPARED && startOnPrepared()) {
                    start();
                }
            }
        });
    }

    @Override
    public void start() {
        if (state == STATE_PREPARED || state == STATE_PAUSED || state == STATE_STARTED) {
            if (state != STATE_STARTED) {
                baseClock = SystemClock.elapsedRealtime();
                state = STATE_STARTED;
            }
            if (!renderingStarted) {
                renderingStarted = true;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (state != STATE_END && onInfoListener != null) {
                            onInfoListener.onInfo(IjkMediaPlayer.this, MEDIA_INFO_VIDEO_RENDERING_START, 0);
                        }
                    }
                });
            }
        }
    }

    @Override
    public void pause() {
        if (state == STATE_STARTED) {
            basePosition = getCurrentPosition();
            state = STATE_PAUSED;
        }
    }

    @Override
    public void stop() {
        if (state == STATE_STARTED || state == STATE_PAUSED || state == STATE_PREPARED
                || state == STATE_PREPARING) {
            basePosition = getCurrentPosition();
            state = STATE_STOPPED;
            renderingStarted = false;
        }
    }

    @Override
    public void reset() {
        handler.removeCallbacksAndMessages(null);
        state = STATE_IDLE;
        dataSource = null;
        renderingStarted = false;
        basePosition = 0;
    }

    @Override
    public void release() {
        handler.removeCallbacksAndMessages(null);
        state = STATE_END;
        onPreparedListener = null;
        onCompletionListener = null;
        onBufferingUpdateListener = null;
        onSeekCompleteListener = null;
        onVideoSizeChangedListener = null;
        onErrorListener = null;
        onInfoListener = null;
    }

    @Override
    public boolean isPlaying() {
        return state == STATE_STARTED;
    }

    @Override
    public void seekTo(long msec) {
        if (state != STATE_PREPARED && state != STATE_STARTED && state != STATE_PAUSED) {
            return;
        }
        basePosition = Math.max(0, msec);
        baseClock = SystemClock.elapsedRealtime();
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (state != STATE_END && onSeekCompleteListener != null) {
                    onSeekCompleteListener.onSeekComplete(IjkMediaPlayer.this);
                }
            }
        });
    }

    @Override
    public long getCurrentPosition() {
        if (state == STATE_STARTED) {
            return basePosition + (SystemClock.elapsedRealtime() - baseClock);
        }
        return basePosition;
    }

    @Override
    public long getDuration() {
        return 0;
    }

    // ---- what a decoder would tell: nothing is decoded ----

    @Override
    public int getVideoWidth() {
        return 0;
    }

    @Override
    public int getVideoHeight() {
        return 0;
    }

    @Override
    public int getVideoSarNum() {
        // The sample aspect ratio is fixed at 1:1, whereas ijkplayer reports the one of the stream
        // being played.
        return 1;
    }

    @Override
    public int getVideoSarDen() {
        return 1;
    }

    @Override
    public int getAudioSessionId() {
        return 0;
    }

    @Override
    public boolean isPlayable() {
        return true;
    }

    // ---- settings that only touch output ----

    @Override
    public void setScreenOnWhilePlaying(boolean screenOn) {
    }

    @Override
    public void setVolume(float leftVolume, float rightVolume) {
    }

    @Override
    public void setAudioStreamType(int streamType) {
    }

    @Override
    public void setKeepInBackground(boolean keepInBackground) {
    }

    @Override
    public void setWakeMode(Context context, int mode) {
    }

    @Override
    public void setLooping(boolean looping) {
        // The flag is only kept for isLooping, whereas ijkplayer passes it to its native core as a
        // loop count.
        this.looping = looping;
    }

    @Override
    public boolean isLooping() {
        return looping;
    }

    @Override
    public void setLogEnabled(boolean enable) {
    }

    // ---- listeners ----

    @Override
    public void setOnPreparedListener(OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    @Override
    public void setOnCompletionListener(OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    @Override
    public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
        onBufferingUpdateListener = listener;
    }

    @Override
    public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
        onSeekCompleteListener = listener;
    }

    @Override
    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
        onVideoSizeChangedListener = listener;
    }

    @Override
    public void setOnErrorListener(OnErrorListener listener) {
        onErrorListener = listener;
    }

    @Override
    public void setOnInfoListener(OnInfoListener listener) {
        onInfoListener = listener;
    }
}
