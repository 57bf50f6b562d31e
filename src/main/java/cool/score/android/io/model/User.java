/*
 * A user's profile and activity counts, Serializable so the whole object can go through Java
 * serialization. Some fields have setters so a copy can be changed in place, while others are
 * read-only.
 */
package cool.score.android.io.model;

import java.io.Serializable;

public class User implements Serializable {
    /**
     * _id is a separate Long key beside the String id; it is boxed, so it stays null until set.
     */
    private Long _id;

    private String id;

    /**
     * Write-only here: it has a setter but no getter in this class.
     */
    private String relationUserId;

    private String name;

    private String avatar;

    private int level;

    private String intro;

    private String about;

    /**
     * Gender as an int code; AccountModel.getGenderText turns 1 into male and 2 into female text,
     * and any other value, such as the default 0, into an empty string.
     */
    private int gender;

    private int role;

    /**
     * Kept as a long, so it can exceed the int range of the counters below.
     */
    private long userValue;

    /**
     * Counters start at 0; likeCount, attentionCount, fansCount and videoCount have setters and
     * can be changed in place, while feedCount and publishCount only have getters.
     */
    private int likeCount;

    private int attentionCount;

    private int fansCount;

    private int feedCount;

    private int publishCount;

    private int videoCount;

    private int zan;

    private String signupDateDuration;

    private String identifiedInfo;

    /**
     * Boxed, so null means no total rather than a score of 0.
     */
    private Integer guessTotalPoint;

    private boolean master;

    public Long get_id() {
        return _id;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setRelationUserId(String relationUserId) {
        this.relationUserId = relationUserId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getIntro() {
        return intro;
    }

    public String getAbout() {
        return about;
    }

    public void setAbout(String about) {
        this.about = about;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public int getRole() {
        return role;
    }

    public long getUserValue() {
        return userValue;
    }

    public void setUserValue(long userValue) {
        this.userValue = userValue;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public int getAttentionCount() {
        return attentionCount;
    }

    public void setAttentionCount(int attentionCount) {
        this.attentionCount = attentionCount;
    }

    public int getFansCount() {
        return fansCount;
    }

    public void setFansCount(int fansCount) {
        this.fansCount = fansCount;
    }

    public int getFeedCount() {
        return feedCount;
    }

    public int getPublishCount() {
        return publishCount;
    }

    public int getVideoCount() {
        return videoCount;
    }

    public void setVideoCount(int videoCount) {
        this.videoCount = videoCount;
    }

    public int getZan() {
        return zan;
    }

    public String getSignupDateDuration() {
        return signupDateDuration;
    }

    public String getIdentifiedInfo() {
        return identifiedInfo;
    }

    public Integer getGuessTotalPoint() {
        return guessTotalPoint;
    }

    public boolean isMaster() {
        return master;
    }
}
