/*
 * Formats score, countdown, minute, info, aggregate and rank text for a Match, choosing by the
 * numeric status and by start time measured against System.currentTimeMillis(). Status 1 is the
 * only one tied to start time and countdown, status 0 to the playing minute, and statuses 0, 3 and
 * 4 show scores. isWithinOneHour is shared by isStartingSoon and getMatchInfoText so they use the
 * same window. Every public method handles a null match by returning empty text, "-" or false.
 */
package cool.score.android.format;

import android.text.TextUtils;

import cool.score.android.io.model.Match;
import cool.score.android.util.DateUtils;

public class MatchText {

    public static String getScoreText(Match match, boolean isTeamA) {
        String scoreText = "";
        if (match == null) {
            return scoreText;
        }

        // Any other status, including 1, gives "", so no score shows before kickoff.
        if (match.getStatus() == 4 ||
                match.getStatus() == 0 ||
                match.getStatus() == 3) {
            if (isTeamA) {
                scoreText = String.valueOf(match.getTeamAScore());
            } else {
                scoreText = String.valueOf(match.getTeamBScore());
            }
        }
        return scoreText;
    }

    public static boolean hasVideoLive(Match match) {
        // Needs the video-live flag set, a non-null list of video lives and a status other than 4.
        return match != null && match.isVideoLive() && match.getStatus() != 4 && match.getVideoLives() != null;
    }


    public static boolean isStartingSoon(Match match) {
        return match != null && match.getStatus() == 1 && isWithinOneHour(match.getStartTime());
    }

    public static boolean isUpcoming(Match match) {
        return match != null && match.getStatus() == 1 && match.getStartTime() > System.currentTimeMillis();
    }

    /**
     * Gives text only for status 1 with kickoff more than 0 and at most one hour away. Minutes
     * appear only when at least one. Example: 125,000 ms gives "2分5秒", and 45,000 ms gives "45秒".
     */
    public static String getCountdownText(Match match) {
        String countDownText = "";
        if (match != null && match.getStatus() == 1) {
            long count = match.getStartTime() - System.currentTimeMillis();
            if (count > 0 && count <= 60 * 60 * 1000L) {
                countDownText += count / (60 * 1000L) > 0 ? (count / (60 * 1000L) + "分") : "";
                countDownText += count % (60 * 1000L) / 1000L + "秒";
            }
        }

        return countDownText;
    }

    public static String getPlayingMinuteText(Match match) {
        String minuteText = "";
        if (match != null && match.getStatus() == 0) {
            minuteText = match.getPlayingTime() + "'";
        }
        return minuteText;
    }

    public static String getMatchInfoText(Match match) {
        if (match == null) {
            return "";
        }
        String infoText = "";
        if (match.getStatus() == 0) {
            infoText += match.getCompetitionName() + " ";
            infoText += (TextUtils.isEmpty(match.getRoundName()) ? "" : match.getRoundName());
        } else if (match.getStatus() == 1 && isWithinOneHour(match.getStartTime())) {
            infoText = "距离比赛开始还有";
        } else {
            infoText += DateUtils.formatMillis(match.getStartTime(), DateUtils.monthDayTimeFormat) + " ";
            infoText += match.getCompetitionName() + " ";
            infoText += (TextUtils.isEmpty(match.getRoundName()) ? "" : match.getRoundName());
        }

        return infoText;
    }

    public static String getTimeLabel(Match match) {
        // "VS" only when kickoff is strictly more than one hour away. At one hour or less, or for
        // any other status, the result is "-".
        if (match != null && match.getStatus() == 1 && (match.getStartTime() - System.currentTimeMillis()) > 60 * 60 * 1000L) {
            return "VS";
        } else {
            return "-";
        }
    }

    /**
     * Kickoff must be in the future and at most 3,600,000 ms away, so a start time equal to now is
     * false.
     */
    private static boolean isWithinOneHour(long startTime) {
        long currentTimeMillis = System.currentTimeMillis();
        return startTime > currentTimeMillis && (startTime - currentTimeMillis) <= 60 * 60 * 1000;
    }


    /**
     * Text appears only when the leg name is "second" and both values from getTeam1FirstLegScore
     * and getTeam2FirstLegScore are non-negative. Status 1 shows those values alone. Statuses 0
     * and 4 add the current score. Example: 2 and 1 plus a current 0-1 gives "两回合2 - 2".
     */
    public static String getAggregateScoreText(Match match) {
        if (match == null) {
            return "";
        }

        int team1SecondLegScore = match.getTeam1FirstLegScore();
        int team2SecondLegScore = match.getTeam2FirstLegScore();

        if (!"second".equals(match.getLegName()) || team1SecondLegScore < 0 || team2SecondLegScore < 0) {
            return "";
        }

        if (match.getStatus() == 1) {
            return "首回合" + team1SecondLegScore + " - " + team2SecondLegScore;
        } else if (match.getStatus() == 0 || match.getStatus() == 4) {
            return "两回合" + (team1SecondLegScore + match.getTeamAScore()) + " - " + (team2SecondLegScore + match.getTeamBScore());
        } else {
            return "";
        }
    }

    public static String getLeagueRankText(Match match, boolean isTeamA) {
        if (match == null || match.getTeamA() == null || match.getTeamB() == null) {
            return "";
        }
        String teamARank = match.getTeamA().getCompetitionRank();
        String teamALeagueName = match.getTeamA().getLeagueName();
        String teamBRank = match.getTeamB().getCompetitionRank();
        String teamBLeagueName = match.getTeamB().getLeagueName();

        // All four fields must be non-empty even though only one side is returned. Example result:
        // league "X" with rank "3" gives "X第3".
        if (TextUtils.isEmpty(teamARank) || TextUtils.isEmpty(teamALeagueName) || TextUtils.isEmpty(teamBRank) || TextUtils.isEmpty(teamBLeagueName)) {
            return "";
        }

        if (isTeamA) {
            return teamALeagueName + "第" + teamARank;
        } else {
            return teamBLeagueName + "第" + teamBRank;
        }
    }
}
