/*
 * Player message whose run step calls clearBack on its player and whose finish step calls
 * clearFinish on the same player.
 */
package cool.score.android.ui.widget.media.message;

import cool.score.android.ui.widget.media.VideoPlayerView;

public class ClearPlayerInstance extends PlayerMessage {

    public ClearPlayerInstance(VideoPlayerView currentPlayer) {
        super(currentPlayer);
    }

    @Override
    protected void performAction(VideoPlayerView currentPlayer) {
        currentPlayer.clearBack();
    }

    @Override
    protected void finishAction(VideoPlayerView currentPlayer) {
        currentPlayer.clearFinish();
    }

}
