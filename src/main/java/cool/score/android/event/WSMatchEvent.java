/*
 * Wraps one WSMatch that is fixed at construction.
 */
package cool.score.android.event;

import cool.score.android.io.model.WSMatch;

public class WSMatchEvent {

    public final WSMatch match;

    public WSMatchEvent(WSMatch match) {
        this.match = match;
    }
}
