/*
 * Holds a single button name string for a web view action, with a getter and a setter.
 */
package cool.score.android.io.model;

public class WebViewAction {
    private String buttonName;

    public String getButtonName() {
        return buttonName;
    }

    public void setButtonName(String buttonName) {
        this.buttonName = buttonName;
    }
}
