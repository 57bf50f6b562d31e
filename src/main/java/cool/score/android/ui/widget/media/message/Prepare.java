/*
 * Player message whose run step calls prepare on the bound VideoPlayerView; its finish step does
 * nothing.
 */
package cool.score.android.ui.widget.media.message;

import cool.score.android.ui.widget.media.VideoPlayerView;

public class Prepare extends PlayerMessage {

    public Prepare(VideoPlayerView currentPlayer) {
        super(currentPlayer);
    }

    @Override
    protected void performAction(VideoPlayerView currentPlayer) {
        currentPlayer.prepare();
    }

}
