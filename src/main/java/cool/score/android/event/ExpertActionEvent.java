/*
 * Pairs an expert id with an action string; the constructor takes the id first.
 */
package cool.score.android.event;

public class ExpertActionEvent {

    public String action;

    public long expertId;

    public ExpertActionEvent(long expertId, String action) {
        this.expertId = expertId;
        this.action = action;
    }

}
