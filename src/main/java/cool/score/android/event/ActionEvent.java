/*
 * Carries one action string in a public mutable field.
 */
package cool.score.android.event;

public class ActionEvent {

    public String mAction;

    public ActionEvent(String action) {
        mAction = action;
    }
}
