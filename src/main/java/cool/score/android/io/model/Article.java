/*
 * Holds one article as data: an id, title, description, image and link URL, platform, author
 * avatar, group type, comment count, a comment-allowed flag and a list of video strings. Only id,
 * commentCount and positionInList can be set, so a caller can change the count or record where the
 * item sits.
 */
package cool.score.android.io.model;

import java.io.Serializable;
import java.util.List;

public class Article implements Serializable {
    private String id;

    private String title;

    private String desc;

    private String image;

    private String url;

    private String platform;

    private String authAvatar;

    private int groupType;

    private int commentCount;

    private boolean allowComment;

    /**
     * Set by the caller and 0 until then; nothing here checks it against the list it refers to.
     */
    private int positionInList;

    /**
     * Has no initializer, so it is null unless filled in; check it before iterating.
     */
    private List<String> videoList;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getImage() {
        return image;
    }

    public String getUrl() {
        return url;
    }

    public String getPlatform() {
        return platform;
    }

    public String getAuthAvatar() {
        return authAvatar;
    }

    public int getGroupType() {
        return groupType;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public boolean isAllowComment() {
        return allowComment;
    }

    public int getPositionInList() {
        return positionInList;
    }

    public void setPositionInList(int positionInList) {
        this.positionInList = positionInList;
    }

    public List<String> getVideoList() {
        return videoList;
    }
}
