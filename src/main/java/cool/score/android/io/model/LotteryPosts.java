/*
 * Serializable paid tip post: title, price, payment flag, sale deadline and publish time, a result
 * string, its LotteryExpert and a list of matches. Because it is Serializable, LotteryExpert and
 * LotteryMatches must be too, and both are. isPay is the only field with a setter.
 */
package cool.score.android.io.model;

import java.io.Serializable;
import java.util.List;

public class LotteryPosts implements Serializable {
    private long id;

    private String title;

    private double price;

    /**
     * Int payment code with a setter, so callers can update it locally after a purchase without
     * refetching the post.
     */
    private int isPay;

    /**
     * Plain long timestamps; the class does not fix their unit or compare them.
     */
    private long saleDeadline;

    private long publishedAt;

    private String result;

    /**
     * A single expert despite the plural name; null when absent.
     */
    private LotteryExpert experts;

    private List<LotteryMatches> matches;

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public double getPrice() {
        return price;
    }

    public int getIsPay() {
        return isPay;
    }

    public void setIsPay(int isPay) {
        this.isPay = isPay;
    }

    public long getSaleDeadline() {
        return saleDeadline;
    }

    public long getPublishedAt() {
        return publishedAt;
    }

    public String getResult() {
        return result;
    }

    public LotteryExpert getExperts() {
        return experts;
    }

    public List<LotteryMatches> getMatches() {
        return matches;
    }

    /**
     * Match summary shown in a post: short competition, home and away names and a long match time.
     */
    public static class LotteryMatches implements Serializable {
        private String competitionShortName;

        private String homeShortName;

        private String awayShortName;

        private long matchTime;

        public String getCompetitionShortName() {
            return competitionShortName;
        }

        public String getHomeShortName() {
            return homeShortName;
        }

        public String getAwayShortName() {
            return awayShortName;
        }

        public long getMatchTime() {
            return matchTime;
        }
    }
}
