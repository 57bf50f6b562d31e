/*
 * Holds two unread counts, one for followed anchors and one for followed experts, as plain ints
 * with getters and setters.
 */
package cool.score.android.io.model;

public class FollowedUnRead {
    private int followedAnchorUnReadCount;
    private int followedExpertUnReadCount;

    public int getFollowedAnchorUnReadCount() {
        return followedAnchorUnReadCount;
    }

    public void setFollowedAnchorUnReadCount(int followedAnchorUnReadCount) {
        this.followedAnchorUnReadCount = followedAnchorUnReadCount;
    }

    public int getFollowedExpertUnReadCount() {
        return followedExpertUnReadCount;
    }

    public void setFollowedExpertUnReadCount(int followedExpertUnReadCount) {
        this.followedExpertUnReadCount = followedExpertUnReadCount;
    }
}
