/*
 * Holds only the feed id, read-only, with no other fields.
 */
package cool.score.android.io.model;

public class VideoChannelSubscription {
    private String feed_id;

    public String getFeed_id() {
        return feed_id;
    }
}
