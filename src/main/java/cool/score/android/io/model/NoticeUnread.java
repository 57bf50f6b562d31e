/*
 * Carries a user's per-category unread counters for notices, along with an id, a name, a tag block
 * and a display flag, all filled by Gson from one response. Each counter is a plain int with no
 * checks, so a missing key reads as 0. The nested MyTag maps the snake_case keys point_raffle and
 * invite_others onto camelCase fields.
 */
package cool.score.android.io.model;

import com.google.gson.annotations.SerializedName;

public class NoticeUnread {

    private int babyId;

    private int commentUnreadCount;

    private int followUnreadCount;

    /**
     * These two field names use the UnRead casing, and Gson matches JSON keys by field name here,
     * so the response keys must use that casing too, unlike commentUnreadCount.
     */
    private int followedAnchorUnReadCount;

    private int followedExpertUnReadCount;

    private int likeUnreadCount;

    private int atUnreadCount;//@我的

    private String babyName;

    /**
     * Read from the key my_tag and left null when that key is absent, so callers need a null check
     * before reading its strings.
     */
    @SerializedName("my_tag")
    private MyTag myTags;

    /**
     * Gson matches the JSON key isDisplayStarCard by the field name, while the accessors drop the
     * prefix: isDisplayStarCard() and setDisplayStarCard().
     */
    private boolean isDisplayStarCard;
    private int     systemMessageUnreadCount;


    public int getBabyId() {
        return babyId;
    }

    public void setBabyId(int babyId) {
        this.babyId = babyId;
    }

    public int getCommentUnreadCount() {
        return commentUnreadCount;
    }

    public void setCommentUnreadCount(int commentUnreadCount) {
        this.commentUnreadCount = commentUnreadCount;
    }

    public int getFollowUnreadCount() {
        return followUnreadCount;
    }

    public void setFollowUnreadCount(int followUnreadCount) {
        this.followUnreadCount = followUnreadCount;
    }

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

    public int getLikeUnreadCount() {
        return likeUnreadCount;
    }

    public void setLikeUnreadCount(int likeUnreadCount) {
        this.likeUnreadCount = likeUnreadCount;
    }

    public int getAtUnreadCount() {
        return atUnreadCount;
    }

    public void setAtUnreadCount(int atUnreadCount) {
        this.atUnreadCount = atUnreadCount;
    }

    public String getBabyName() {
        return babyName;
    }

    public void setBabyName(String babyName) {
        this.babyName = babyName;
    }

    public MyTag getMyTags() {
        return myTags;
    }

    public void setMyTags(MyTag myTags) {
        this.myTags = myTags;
    }

    public boolean isDisplayStarCard() {
        return isDisplayStarCard;
    }

    public void setDisplayStarCard(boolean isDisplayStarCard) {
        this.isDisplayStarCard = isDisplayStarCard;
    }

    public int getSystemMessageUnreadCount() {
        return systemMessageUnreadCount;
    }

    public void setSystemMessageUnreadCount(int systemMessageUnreadCount) {
        this.systemMessageUnreadCount = systemMessageUnreadCount;
    }

    /**
     * Both values are Strings read from snake_case keys and passed through unchanged, with no
     * parsing.
     */
    public static class MyTag {
        @SerializedName("point_raffle")
        private String pointRaffle;
        @SerializedName("invite_others")
        private String inviteOthers;

        public String getPointRaffle() {
            return pointRaffle;
        }

        public void setPointRaffle(String pointRaffle) {
            this.pointRaffle = pointRaffle;
        }

        public String getInviteOthers() {
            return inviteOthers;
        }

        public void setInviteOthers(String inviteOthers) {
            this.inviteOthers = inviteOthers;
        }
    }
}
