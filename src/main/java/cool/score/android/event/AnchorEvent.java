/*
 * Carries an anchor id and a final enabled flag; the four-argument constructor also sets an action
 * code and a tag, which otherwise stay 0 and null.
 */
package cool.score.android.event;

public class AnchorEvent {
    public final boolean enabled;
    public String anchorId;
    public String tag;
    public int action;

    public AnchorEvent(String id, boolean enabled) {
        anchorId = id;
        this.enabled = enabled;
    }

    public AnchorEvent(String id, boolean enabled, int action, String tag) {
        anchorId = id;
        this.enabled = enabled;
        this.action = action;
        this.tag = tag;
    }
}
