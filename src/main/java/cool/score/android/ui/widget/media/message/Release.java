/*
 * Player message whose run step calls releaseBack on the bound VideoPlayerView; the inherited
 * finish step does nothing.
 */
package cool.score.android.ui.widget.media.message;

import cool.score.android.ui.widget.media.VideoPlayerView;

public class Release extends PlayerMessage {

    public Release(VideoPlayerView currentPlayer) {
        super(currentPlayer);
    }

    @Override
    protected void performAction(VideoPlayerView currentPlayer) {
        currentPlayer.releaseBack();
    }

}
