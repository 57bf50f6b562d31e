/*
 * Player message that keeps the video URL given at construction and passes it to setDataSource on
 * the bound player when run; finishing does nothing.
 */
package cool.score.android.ui.widget.media.message;

import cool.score.android.ui.widget.media.VideoPlayerView;

public class SetUrlDataSourceMessage extends PlayerMessage {

    private final String mVideoUrl;

    public SetUrlDataSourceMessage(VideoPlayerView currentPlayer, String videoUrl) {
        super(currentPlayer);
        mVideoUrl = videoUrl;
    }

    @Override
    protected void performAction(VideoPlayerView currentPlayer) {
        currentPlayer.setDataSource(mVideoUrl);
    }

}
