/*
 * Groups a CustomSeekBar and a Button so that they can be passed around as one object. Both are
 * set by the constructor and can be replaced through their setters.
 */
package cool.score.android.io.model;

import android.widget.Button;

import cool.score.android.ui.widget.CustomSeekBar;

/**
 * Holds references to the views only and adds no behavior of its own.
 */
public class HideAudioLayout {

    private CustomSeekBar hideSeekBar;
    private Button hidePlayButton;

    public HideAudioLayout(CustomSeekBar hideSeekBar, Button hidePlayButton){
        this.hideSeekBar = hideSeekBar;
        this.hidePlayButton = hidePlayButton;
    }
    public CustomSeekBar getHideSeekBar() {
        return hideSeekBar;
    }

    public void setHideSeekBar(CustomSeekBar hideSeekBar) {
        this.hideSeekBar = hideSeekBar;
    }

    public Button getHidePlayButton() {
        return hidePlayButton;
    }

    public void setHidePlayButton(Button hidePlayButton) {
        this.hidePlayButton = hidePlayButton;
    }
}
