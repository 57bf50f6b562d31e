/*
 * Links a list of MatchStatus.Statistics entries to a match id string through plain accessors;
 * WSMatch uses the same statistics type.
 */
package cool.score.android.io.model;

import java.util.List;

public class TeamStatistics {
    private List<MatchStatus.Statistics> matchStatistics;
    private String matchId;

    public List<MatchStatus.Statistics> getMatchStatistics() {
        return matchStatistics;
    }

    public void setMatchStatistics(List<MatchStatus.Statistics> matchStatistics) {
        this.matchStatistics = matchStatistics;
    }

    public String getMatchId() {
        return matchId;
    }

    public void setMatchId(String matchId) {
        this.matchId = matchId;
    }
}
