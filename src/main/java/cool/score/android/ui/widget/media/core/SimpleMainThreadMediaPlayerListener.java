/*
 * Gives empty bodies to the seven MediaPlayerWrapper.MainThreadMediaPlayerListener callbacks, so a
 * subclass overrides only the events it needs and gets no-ops for the rest.
 */
package cool.score.android.ui.widget.media.core;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class SimpleMainThreadMediaPlayerListener implements MediaPlayerWrapper.MainThreadMediaPlayerListener {
    @Override
    public void onVideoPreparedMainThread(IMediaPlayer mp) {

    }

    @Override
    public void onVideoInfoMainThread(IMediaPlayer mp, int what, int extra) {

    }

    /**
     * sarNum and sarDen are the numerator and denominator of the sample aspect ratio, passed
     * separately and ignored here.
     */
    @Override
    public void onVideoSizeChangedMainThread(IMediaPlayer mp, int width, int height,
                                             int sarNum, int sarDen) {

    }

    @Override
    public void onBufferingUpdateMainThread(IMediaPlayer mp, int percent) {

    }

    @Override
    public void onVideoSeekCompletionMainThread(IMediaPlayer mp) {
        // do nothing
    }

    @Override
    public void onVideoCompletionMainThread(IMediaPlayer mp) {
        // do nothing
    }

    @Override
    public void onErrorMainThread(IMediaPlayer mp, int what, int extra) {
        // do nothing
    }
}
