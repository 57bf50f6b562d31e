/*
 * Pairs an inform id string with a WSInform object; both are final and set in the constructor.
 */
package cool.score.android.event;

import cool.score.android.io.model.WSInform;

public class InformEvent {

    public final String informId;
    public final WSInform inform;

    public InformEvent(String informId, WSInform inform) {
        this.informId = informId;
        this.inform = inform;
    }
}
