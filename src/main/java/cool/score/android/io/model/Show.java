/*
 * Describes one live show of an anchor: its id, anchorId, title, image string, watch count, two
 * status ints, three pull URLs (app, RTMP and H5) and a separate videoUrl. The members are plain
 * getters and setters, with no check that any URL is present or that showStatus and visibleStatus
 * hold a known value.
 */
package cool.score.android.io.model;

public class Show {

    private String id;

    private String appPullUrl;

    /**
     * A plain int with no constants defined in this class; it reads as 0 when the key is missing,
     * and visibleStatus behaves the same way.
     */
    private int showStatus;

    private String anchorId;

    private String title;

    private String image;

    /**
     * Each pull URL is set on its own, so any of them may be null while the others are filled.
     */
    private String rtmpPullUrl;

    /**
     * Reads as 0 when the key is missing.
     */
    private int watchCount;

    private String h5PullUrl;

    private String videoUrl;

    private int visibleStatus;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAppPullUrl() {
        return appPullUrl;
    }

    public void setAppPullUrl(String appPullUrl) {
        this.appPullUrl = appPullUrl;
    }

    public int getShowStatus() {
        return showStatus;
    }

    public void setShowStatus(int showStatus) {
        this.showStatus = showStatus;
    }

    public String getAnchorId() {
        return anchorId;
    }

    public void setAnchorId(String anchorId) {
        this.anchorId = anchorId;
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

    public String getRtmpPullUrl() {
        return rtmpPullUrl;
    }

    public void setRtmpPullUrl(String rtmpPullUrl) {
        this.rtmpPullUrl = rtmpPullUrl;
    }

    public int getWatchCount() {
        return watchCount;
    }

    public void setWatchCount(int watchCount) {
        this.watchCount = watchCount;
    }

    public String getH5PullUrl() {
        return h5PullUrl;
    }

    public void setH5PullUrl(String h5PullUrl) {
        this.h5PullUrl = h5PullUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public int getVisibleStatus() {
        return visibleStatus;
    }

    public void setVisibleStatus(int visibleStatus) {
        this.visibleStatus = visibleStatus;
    }
}
