/*
 * Derives a status code, a score string and a time label for a MatchLottery, comparing match time
 * with the device clock and showing missing scores as zero.
 */
package cool.score.android.format;

import cool.score.android.io.model.MatchLottery;
import cool.score.android.util.DateUtils;

public class LotteryText {
    /**
     * Returns 0 for a null lottery or a match time still ahead. Once that time has passed, it
     * returns 2 if both scores are non-null and 1 otherwise, so a past match missing either score
     * is 1.
     */
    public static int getLotteryStatus(MatchLottery lottery) {
        if (lottery == null || lottery.getMatchTime() > System.currentTimeMillis()) {
            return 0;
        }

        if (lottery.getHomeScore() != null && lottery.getAwayScore() != null) {
            return 2;
        } else {
            return 1;
        }
    }

    public static String getLotteryScoreText(MatchLottery lottery) {
        String scoreText = "0 - 0";
        if (lottery == null) {
            return scoreText;
        }
        // Each null side becomes "0" on its own. Example: home 2 and away null gives "2 - 0".
        scoreText = (lottery.getHomeScore() == null ? "0" : String.valueOf(lottery.getHomeScore())) + " - " +
                (lottery.getAwayScore() == null ? "0" : String.valueOf(lottery.getAwayScore()));

        return scoreText;
    }

    public static String getMatchTimeLabel(MatchLottery lottery) {
        return DateUtils.formatMillis(lottery.getMatchTime(), DateUtils.monthDayTimeFormat) + " " + lottery.getCompetitionShortName();
    }
}
