/*
 * Player message whose run step calls stopBack on the bound player; finishing does nothing.
 */
package cool.score.android.ui.widget.media.message;

import cool.score.android.ui.widget.media.VideoPlayerView;

public class Stop extends PlayerMessage {

    public Stop(VideoPlayerView currentPlayer) {
        super(currentPlayer);
    }

    @Override
    protected void performAction(VideoPlayerView currentPlayer) {
        currentPlayer.stopBack();
    }

}
