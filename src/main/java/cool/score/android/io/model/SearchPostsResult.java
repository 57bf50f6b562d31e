/*
 * Read-only post search hit: title, label, heat value and time, a redirect type with id, string id
 * and url targets, image urls and optional ShortVideo details.
 */
package cool.score.android.io.model;

import java.util.List;

public class SearchPostsResult {
    private String id;

    private String title;

    private String label;

    private int heatValue;

    private long time;

    /**
     * Primitive int, so an absent value reads 0; TeamLeagueNewsPosts uses a nullable Integer
     * instead.
     */
    private int redirectType;

    private String redirectId;

    private String redirectStrId;

    private String redirectUrl;

    private List<String> imageUrls;

    /**
     * Stays null unless filled.
     */
    private ShortVideo shortVideoDetail;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getLabel() {
        return label;
    }

    public int getHeatValue() {
        return heatValue;
    }

    public long getTime() {
        return time;
    }

    public int getRedirectType() {
        return redirectType;
    }

    public String getRedirectId() {
        return redirectId;
    }

    public String getRedirectStrId() {
        return redirectStrId;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }

    public List<String> getImageUrls() {
        return imageUrls;
    }

    public ShortVideo getShortVideoDetail() {
        return shortVideoDetail;
    }
}
