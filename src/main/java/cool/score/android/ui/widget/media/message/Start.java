/*
 * Player message in two steps: running calls startBack on the bound player, then finishing calls
 * start on it after the empty base hook.
 */
package cool.score.android.ui.widget.media.message;

import cool.score.android.ui.widget.media.VideoPlayerView;

public class Start extends PlayerMessage {

    public Start(VideoPlayerView currentPlayer) {
        super(currentPlayer);
    }

    @Override
    protected void performAction(VideoPlayerView currentPlayer) {
        currentPlayer.startBack();
    }

    @Override
    protected void finishAction(final VideoPlayerView currentPlayer) {
        super.finishAction(currentPlayer);
        currentPlayer.start();
    }

}
