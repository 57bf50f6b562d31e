/*
 * Match detail: a post URL, event list, statistics list and a PostModel of News. The nested
 * Statistics is Serializable with public fields, while MatchStatus itself is not Serializable.
 */
package cool.score.android.io.model;

import java.io.Serializable;
import java.util.List;

public class MatchStatus {
    private String postUrl;

    private List<Event> events;

    private List<Statistics> statistics;

    private PostModel<News> newsPost;

    public String getPostUrl() {
        return postUrl;
    }

    public List<Event> getEvents() {
        return events;
    }

    public List<Statistics> getStatistics() {
        return statistics;
    }

    public PostModel<News> getNewsPost() {
        return newsPost;
    }

    /**
     * One statistic row holding values for two sides as strings, so numbers must be parsed before
     * any arithmetic; public fields can be written directly.
     */
    public static class Statistics implements Serializable {
        public String name;
        public String valueA;
        public String valueB;
    }
}
