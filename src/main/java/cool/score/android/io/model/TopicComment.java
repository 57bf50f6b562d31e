/*
 * Serializable comment with author fields, content, an images string, a creation time, a User and
 * an optional quoted comment. Every field has a setter, but only id, content, images and nickname
 * can be read back through getters.
 */
package cool.score.android.io.model;

import java.io.Serializable;

public class TopicComment implements Serializable {
    private String id;

    private String userId;

    private String avatar;

    private String content;

    /**
     * One String, not a list, so any multiple images must share it.
     */
    private String images;

    private String nickname;

    private long createdAt;

    private User user;

    /**
     * Refers to another TopicComment, so serializing a comment also writes the whole chain of
     * quoted comments.
     */
    private TopicComment quoteComment;

    public void setId(String id) {
        this.id = id;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setImages(String images) {
        this.images = images;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public void setQuoteComment(TopicComment quoteComment) {
        this.quoteComment = quoteComment;
    }

    public String getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public String getImages() {
        return images;
    }

    public String getNickname() {
        return nickname;
    }
}
