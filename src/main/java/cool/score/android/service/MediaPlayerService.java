/*
 * Keeps one process-wide ijkplayer IMediaPlayer in a static field so it outlives the screens that
 * use it. The service has no binder and only needs to be started. setMediaPlayer hands over
 * ownership by stopping and releasing any different player it replaces.
 */
package cool.score.android.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class MediaPlayerService extends Service {
    private static IMediaPlayer mediaPlayer;

    public static Intent createIntent(Context context) {
        Intent intent = new Intent(context, MediaPlayerService.class);
        return intent;
    }

    public static void start(Context context) {
        context.startService(createIntent(context));
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Passing the current instance again leaves it untouched, while passing null stops and
     * releases the current player and clears the slot.
     */
    public static void setMediaPlayer(IMediaPlayer _mediaPlayer) {
        if (mediaPlayer != null) {
            if (mediaPlayer != _mediaPlayer) {
                // 正在播放直接停止并且移除引用.
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
                mediaPlayer.release();
                mediaPlayer = null;
            }
        }

        mediaPlayer = _mediaPlayer;
    }

    public static IMediaPlayer getMediaPlayer() {
        return mediaPlayer;
    }
}
