/*
 * Read-only search hit with a long id, a title and a coverUrl string.
 */
package cool.score.android.io.model;

public class SearchLotteryCourse {
    private long id;

    private String title;

    private String coverUrl;

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getCoverUrl() {
        return coverUrl;
    }
}
