/*
 * Holds live-show counters (likes, current watchers and total watchers), a finished flag, a show
 * status and a user value, as plain fields with getters and setters.
 */
package cool.score.android.io.model;

public class LiveInfo {
    private int likeCount;
    private int watchingCount;
    private int watchedCount;
    private boolean isFinish;
    /**
     * Starts at -1. Gson creates the object through its no-argument constructor, so the -1 stays
     * when the JSON has no showStatus key and tells that case apart from a real 0.
     */
    private int showStatus = -1;
    private long userValue;

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public int getWatchingCount() {
        return watchingCount;
    }

    public void setWatchingCount(int watchingCount) {
        this.watchingCount = watchingCount;
    }

    public int getWatchedCount() {
        return watchedCount;
    }

    public void setWatchedCount(int watchedCount) {
        this.watchedCount = watchedCount;
    }

    public boolean isFinish() {
        return isFinish;
    }

    /**
     * The field is named isFinish, so the getter is isFinish() and the setter is setFinish.
     */
    public void setFinish(boolean finish) {
        isFinish = finish;
    }

    public int getShowStatus() {
        return showStatus;
    }

    public void setShowStatus(int showStatus) {
        this.showStatus = showStatus;
    }

    public long getUserValue() {
        return userValue;
    }

    public void setUserValue(long userValue) {
        this.userValue = userValue;
    }
}
