/*
 * Holds a guessing report: a date, roi, comment, level, rank, reward name and image, the time
 * bounds of the day and the week, a guess count, a coin total, a share reward, and a list of top
 * guesses. TopGuess describes one guess with its two teams, type code, rate and coin amounts, all
 * as strings. getPlayType turns a type code into a display label.
 */
package cool.score.android.io.model;

import java.util.List;

public class GuessReport {
    private long date;
    private int roi;
    private String comment;
    private String level;
    /**
     * todayFrom and todayTo are start and end values stored as longs; no method here checks that
     * from is not later than to.
     */
    private long todayFrom;
    private long todayTo;
    private String rank;
    private String rewardName;
    private String rewardImage;
    /**
     * The week's bounds, stored the same way as the day's.
     */
    private long thisWeekFrom;
    private long thisWeekTo;
    private int guessCount;
    /**
     * A long here, while TopGuess stores its coin amounts as strings.
     */
    private long coin;
    private ShareReward shareReward;
    private List<TopGuess> topGuesses;

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public int getRoi() {
        return roi;
    }

    public void setRoi(int roi) {
        this.roi = roi;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public long getTodayFrom() {
        return todayFrom;
    }

    public void setTodayFrom(long todayFrom) {
        this.todayFrom = todayFrom;
    }

    public long getTodayTo() {
        return todayTo;
    }

    public void setTodayTo(long todayTo) {
        this.todayTo = todayTo;
    }

    public String getRank() {
        return rank;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public String getRewardName() {
        return rewardName;
    }

    public void setRewardName(String rewardName) {
        this.rewardName = rewardName;
    }

    public String getRewardImage() {
        return rewardImage;
    }

    public void setRewardImage(String rewardImage) {
        this.rewardImage = rewardImage;
    }

    public long getThisWeekFrom() {
        return thisWeekFrom;
    }

    public void setThisWeekFrom(long thisWeekFrom) {
        this.thisWeekFrom = thisWeekFrom;
    }

    public long getThisWeekTo() {
        return thisWeekTo;
    }

    public void setThisWeekTo(long thisWeekTo) {
        this.thisWeekTo = thisWeekTo;
    }

    public int getGuessCount() {
        return guessCount;
    }

    public void setGuessCount(int guessCount) {
        this.guessCount = guessCount;
    }

    public long getCoin() {
        return coin;
    }

    public void setCoin(long coin) {
        this.coin = coin;
    }

    public List<TopGuess> getTopGuesses() {
        return topGuesses;
    }

    public void setTopGuesses(List<TopGuess> topGuesses) {
        this.topGuesses = topGuesses;
    }

    public ShareReward getShareReward() {
        return shareReward;
    }

    public void setShareReward(ShareReward shareReward) {
        this.shareReward = shareReward;
    }

    /**
     * Every field is a String, including the amounts, so any number formatting must happen before
     * the values are set.
     */
    public static class TopGuess {
        private String team1;
        private String team2;
        private String type;
        private String rate;
        private String stakeCoins;
        private String coin;

        public String getTeam1() {
            return team1;
        }

        public void setTeam1(String team1) {
            this.team1 = team1;
        }

        public String getTeam2() {
            return team2;
        }

        public void setTeam2(String team2) {
            this.team2 = team2;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getRate() {
            return rate;
        }

        public void setRate(String rate) {
            this.rate = rate;
        }

        public String getStakeCoins() {
            return stakeCoins;
        }

        public void setStakeCoins(String stakeCoins) {
            this.stakeCoins = stakeCoins;
        }

        public String getCoin() {
            return coin;
        }

        public void setCoin(String coin) {
            this.coin = coin;
        }

        /**
         * Maps four known type codes to fixed labels and returns any other code unchanged. For
         * example, "score" gets its fixed label, while "corners" comes back as "corners".
         */
        public String getPlayType() {
            String playType;
            // type must not be null, because a switch on a null String throws a
            // NullPointerException before any case is checked.
            switch (type) {
                case "rq_goals":
                    playType = "胜平负";
                    break;
                case "score":
                    playType = "猜比分";
                    break;
                case "total_goals":
                    playType = "总进球";
                    break;
                case "in_play":
                    playType = "时时猜";
                    break;
                // An unknown code passes through unchanged, so the method always returns a label.
                default:
                    playType = type;
                    break;
            }
            return playType;
        }
    }
}
