/*
 * Read-only league news entry with id, title, long time, a redirect type and targets, and image
 * urls.
 */
package cool.score.android.io.model;

import java.util.List;

public class TeamLeagueNewsPosts {
    private String id;

    private String title;

    private long time;

    /**
     * Boxed Integer, so it is null when absent; unboxing getRedirectType() into an int then throws
     * NullPointerException.
     */
    private Integer redirectType;

    private String redirectId;

    private String redirectUrl;

    private List<String> imageUrls;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public long getTime() {
        return time;
    }

    public Integer getRedirectType() {
        return redirectType;
    }

    public String getRedirectId() {
        return redirectId;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }

    public List<String> getImageUrls() {
        return imageUrls;
    }
}
