/*
 * Player message pairing createBack, called when the message runs, with createFinish, called when
 * it finishes, after the empty base finish hook.
 */
package cool.score.android.ui.widget.media.message;

import cool.score.android.ui.widget.media.VideoPlayerView;

public class CreateNewPlayerInstance extends PlayerMessage {

    public CreateNewPlayerInstance(VideoPlayerView currentPlayer) {
        super(currentPlayer);
    }

    @Override
    protected void performAction(VideoPlayerView currentPlayer) {
        currentPlayer.createBack();
    }

    @Override
    protected void finishAction(final VideoPlayerView currentPlayer) {
        super.finishAction(currentPlayer);
        currentPlayer.createFinish();
    }

}
