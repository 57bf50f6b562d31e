/*
 * Groups the head-to-head record and each team's recent matches for one match, together with poll
 * data, as decoded by Gson. All three history fields share the LatestVersus shape: a win/lose/draw
 * tally plus a list of match rows.
 */
package cool.score.android.io.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MatchData {

    private LatestVersus latestVersus;

    /**
     * Read from team1LatestMatchInfos and team2LatestMatchInfos, so A means team1 and B means
     * team2, the same pairing Match uses.
     */
    @SerializedName("team1LatestMatchInfos")
    private LatestVersus teamLatestVersusA;

    @SerializedName("team2LatestMatchInfos")
    private LatestVersus teamLatestVersusB;

    private TeamGamePoll pollInfo;


    public LatestVersus getLatestVersus() {
        return latestVersus;
    }

    public void setLatestVersus(LatestVersus latestVersus) {
        this.latestVersus = latestVersus;
    }

    public LatestVersus getTeamLatestVersusA() {
        return teamLatestVersusA;
    }

    public void setTeamLatestVersusA(LatestVersus teamLatestVersusA) {
        this.teamLatestVersusA = teamLatestVersusA;
    }

    public LatestVersus getTeamLatestVersusB() {
        return teamLatestVersusB;
    }

    public void setTeamLatestVersusB(LatestVersus teamLatestVersusB) {
        this.teamLatestVersusB = teamLatestVersusB;
    }

    public TeamGamePoll getPollInfo() {
        return pollInfo;
    }

    public void setPollInfo(TeamGamePoll pollInfo) {
        this.pollInfo = pollInfo;
    }


    /**
     * Pairs the tally, read from the JSON key result, with the rows it summarizes; nothing checks
     * that the counts agree with the length of the list.
     */
    public static class LatestVersus {
        @SerializedName("result")
        public MatchResult matchResult;
        public List<MatchInfo> matchInfos;
    }

    public static class MatchResult {
        public int winCount;
        public int loseCount;
        public int drawCount;

    }

    /**
     * One past match row. date comes from the startTime key and the A/B fields come from the
     * team1/team2 keys, so a missing score key leaves the score at 0.
     */
    public static class MatchInfo {
        public String name;
        @SerializedName("startTime")
        public long date;
        @SerializedName("team1Id")
        public String teamIdA;
        @SerializedName("team2Id")
        public String teamIdB;
        @SerializedName("team1Name")
        public String teamNameA;
        @SerializedName("team2Name")
        public String teamNameB;
        @SerializedName("team1Score")
        public int teamScoreA;
        @SerializedName("team2Score")
        public int teamScoreB;

    }
}
