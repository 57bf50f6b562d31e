/*
 * Player message whose run step calls resetBack on the bound VideoPlayerView; the inherited finish
 * step does nothing.
 */
package cool.score.android.ui.widget.media.message;

import cool.score.android.ui.widget.media.VideoPlayerView;

public class Reset extends PlayerMessage {

    public Reset(VideoPlayerView currentPlayer) {
        super(currentPlayer);
    }

    @Override
    protected void performAction(VideoPlayerView currentPlayer) {
        currentPlayer.resetBack();
    }

}
