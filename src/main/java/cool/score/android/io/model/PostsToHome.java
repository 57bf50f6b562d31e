/*
 * Read-only record with an id, title and title2 strings and a toHomeCover string.
 */
package cool.score.android.io.model;

public class PostsToHome {
    private String id;

    private String title;

    private String title2;

    private String toHomeCover;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getTitle2() {
        return title2;
    }

    public String getToHomeCover() {
        return toHomeCover;
    }
}
