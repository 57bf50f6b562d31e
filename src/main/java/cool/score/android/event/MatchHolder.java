/*
 * Wraps one Match that is fixed at construction.
 */
package cool.score.android.event;

import cool.score.android.io.model.Match;

public class MatchHolder {

    public final Match match;

    public MatchHolder(Match match) {
        this.match = match;
    }

}
