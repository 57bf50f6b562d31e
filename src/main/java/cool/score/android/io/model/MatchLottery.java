/*
 * Serializable read-only fixture summary: ids, match time, competition, team names and logos,
 * scores, and a flag for whether an expert guess exists.
 */
package cool.score.android.io.model;

import java.io.Serializable;

public class MatchLottery implements Serializable {
    private long id;

    private long gameId;

    private long matchTime;

    private String competitionShortName;

    private String homeName;

    private String awayName;

    private String homeLogo;

    private String awayLogo;

    /**
     * Boxed Integer, so homeScore and awayScore can be null; unboxing a null score into an int
     * throws NullPointerException.
     */
    private Integer homeScore;

    private Integer awayScore;

    private boolean lotteryExpertGuess;

    public long getId() {
        return id;
    }

    public long getGameId() {
        return gameId;
    }

    public long getMatchTime() {
        return matchTime;
    }

    public String getCompetitionShortName() {
        return competitionShortName;
    }

    public String getHomeName() {
        return homeName;
    }

    public String getAwayName() {
        return awayName;
    }

    public String getHomeLogo() {
        return homeLogo;
    }

    public String getAwayLogo() {
        return awayLogo;
    }

    public Integer getHomeScore() {
        return homeScore;
    }

    public Integer getAwayScore() {
        return awayScore;
    }

    public boolean isLotteryExpertGuess() {
        return lotteryExpertGuess;
    }
}
