/*
 * Holds an anchor's live profile: ids, nickname, avatar, level, about and description texts,
 * counters, follow values, a user value, and linked Show and User objects. Every field is
 * read-only here except user, which setUser replaces. Serializing an AnchorLive also writes its
 * Show and User, so those types must be Serializable as well.
 */
package cool.score.android.io.model;

import java.io.Serializable;

public class AnchorLive implements Serializable {
    private String id;

    private String anchorId;

    private String nickname;

    private String avatar;

    private int level;

    private String about;

    private int boCount;

    private int likeCount;

    /**
     * followed and follow are ints, not booleans, and this class gives their values no meaning of
     * its own.
     */
    private int followed;

    private int follow;

    /**
     * A long rather than an int, so values past the int range fit.
     */
    private long userValue;

    private String description;

    private Show show;

    private User user;

    public String getId() {
        return id;
    }

    public String getAnchorId() {
        return anchorId;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getLevel() {
        return level;
    }

    public String getAbout() {
        return about;
    }

    public int getBoCount() {
        return boCount;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public int getFollowed() {
        return followed;
    }

    public int getFollow() {
        return follow;
    }

    public long getUserValue() {
        return userValue;
    }

    public String getDescription() {
        return description;
    }

    public Show getShow() {
        return show;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }
}
