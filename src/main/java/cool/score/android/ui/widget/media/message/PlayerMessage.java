/*
 * Base for messages bound to one VideoPlayerView: runMessage wraps the subclass's performAction in
 * debug log lines, and messageFinished passes the same player to finishAction, an empty hook
 * subclasses may override.
 */
package cool.score.android.ui.widget.media.message;

import cool.score.android.ui.widget.media.VideoPlayerView;
import cool.score.android.util.LogUtils;

public abstract class PlayerMessage implements VideoMessage {
    private static final String TAG = "PlayerMessage";

    private final VideoPlayerView mCurrentPlayer;


    public PlayerMessage(VideoPlayerView currentPlayer) {
        mCurrentPlayer = currentPlayer;
    }

    @Override
    public void polledFromQueue() {
    }

    /**
     * Final so every message logs entry and exit around its action, using the concrete class name
     * that toString also returns.
     */
    @Override
    public final void runMessage() {
        LogUtils.debug(TAG, ">> runMessage, " + getClass().getSimpleName());
        performAction(mCurrentPlayer);
        LogUtils.debug(TAG, "<< runMessage, " + getClass().getSimpleName());
    }

    protected abstract void performAction(VideoPlayerView currentPlayer);

    protected void finishAction(VideoPlayerView currentPlayer) {
    }

    @Override
    public void messageFinished() {
        finishAction(mCurrentPlayer);
    }

    @Override
    public String toString() {
        return getClass().getSimpleName();
    }
}
