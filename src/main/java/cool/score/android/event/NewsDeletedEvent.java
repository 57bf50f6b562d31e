/*
 * Carries one final newsId string; the constructor stores null without checking.
 */
package cool.score.android.event;

public class NewsDeletedEvent {
    public final String newsId;

    public NewsDeletedEvent(String newsId) {
        this.newsId = newsId;
    }
}
