/*
 * Serializable live-show entry with identity, title, cover image, status, start time, watch and
 * like counts, two URLs and an AnchorLive. Setters exist for only seven fields: id, title, image,
 * showStatus, watchCount, appPullUrl and anchor. itemType, startAt, showLikeCount and videoUrl can
 * change only through whatever fills the fields from outside.
 */
package cool.score.android.io.model;

import java.io.Serializable;

public class Live implements Serializable {
    private String id;

    private String itemType;

    private String title;

    private String image;

    /**
     * Plain int status code; the class defines no constants or checks for its allowed values.
     */
    private int showStatus;

    private long startAt;

    private int watchCount;

    private int showLikeCount;

    private String appPullUrl;

    private String videoUrl;

    /**
     * When anchor is non-null, serializing a Live also serializes this AnchorLive, so that type
     * must be Serializable too.
     */
    private AnchorLive anchor;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getItemType() {
        return itemType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getShowStatus() {
        return showStatus;
    }

    public void setShowStatus(int showStatus) {
        this.showStatus = showStatus;
    }

    public long getStartAt() {
        return startAt;
    }

    public int getWatchCount() {
        return watchCount;
    }

    public void setWatchCount(int watchCount) {
        this.watchCount = watchCount;
    }

    public int getShowLikeCount() {
        return showLikeCount;
    }

    public String getAppPullUrl() {
        return appPullUrl;
    }

    public void setAppPullUrl(String appPullUrl) {
        this.appPullUrl = appPullUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public AnchorLive getAnchor() {
        return anchor;
    }

    public void setAnchor(AnchorLive anchor) {
        this.anchor = anchor;
    }
}
