/*
 * Wraps a single list of Match objects, exposed read-only.
 */
package cool.score.android.io.model;

import java.util.List;

public class MatchResult {
    private List<Match> matches;

    public List<Match> getMatches() {
        return matches;
    }
}
