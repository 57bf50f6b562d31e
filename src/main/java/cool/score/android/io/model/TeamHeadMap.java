/*
 * Carries header data for a team: the Team, a competition name and rank, and a list of match
 * results, each result kept as a string, with plain accessors.
 */
package cool.score.android.io.model;

import java.util.List;

public class TeamHeadMap {
    private String competitionName;
    /**
     * The rank is stored as a String, not a number, so any ordering or arithmetic needs parsing by
     * the caller.
     */
    private String competitionRank;
    private List<String> matchResults;
    private Team team;

    public String getCompetitionName() {
        return competitionName;
    }

    public void setCompetitionName(String competitionName) {
        this.competitionName = competitionName;
    }

    public String getCompetitionRank() {
        return competitionRank;
    }

    public void setCompetitionRank(String competitionRank) {
        this.competitionRank = competitionRank;
    }

    public List<String> getMatchResults() {
        return matchResults;
    }

    public void setMatchResults(List<String> matchResults) {
        this.matchResults = matchResults;
    }

    public Team getTeam() {
        return team;
    }

    public void setTeam(Team team) {
        this.team = team;
    }
}
