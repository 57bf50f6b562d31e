/*
 * Pairs an anchor id with a boolean flag, both public and mutable.
 */
package cool.score.android.event;

public class AnchorFlagEvent {

    public String anchorId;

    public boolean flag;

    public AnchorFlagEvent(String id, boolean flag) {
        anchorId = id;
        this.flag = flag;
    }
}
