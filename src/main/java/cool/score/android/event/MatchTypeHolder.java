/*
 * Wraps a MatchType set at construction and exposes it only through a getter, with no setter.
 */
package cool.score.android.event;

import cool.score.android.io.model.MatchType;

public class MatchTypeHolder {

    private MatchType matchType;

    public MatchTypeHolder(MatchType matchType) {
        this.matchType = matchType;
    }

    public MatchType getMatchType() {
        return matchType;
    }
}
