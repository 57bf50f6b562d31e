/*
 * Declares what a video view asks of its controller: showing and hiding, with or without a
 * timeout, anchoring to a view, enabling, and binding a player.
 */
package cool.score.android.ui.widget.media;

import android.view.View;
import android.widget.MediaController;

public interface IMediaController {
    
    void hide();

    boolean isShowing();
    
    void setAnchorView(View view);

    void setEnabled(boolean enabled);
    
    void setMediaPlayer(MediaController.MediaPlayerControl player);
    
    void show(int timeout);
    
    void show();

    void showOnce(View view);
    
    void setOwnSeekBar();
}
