/*
 * Holds a comment: id, content, an images string, a time, its User, the comment it replies to, and
 * a CommentPost with the post's id. Content, images, time and replyComment have setters but no
 * getters, so this class can set them but not read them back.
 */
package cool.score.android.io.model;

import java.io.Serializable;

public class Comment implements Serializable {
    private String id;

    private String content;

    private String images;

    private long time;

    private User user;

    /**
     * A Comment can nest another as its reply target, and a chain of these ends where the field is
     * null.
     */
    private Comment replyComment;

    private CommentPost commentPost;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setImages(String images) {
        this.images = images;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public void setReplyComment(Comment replyComment) {
        this.replyComment = replyComment;
    }

    public CommentPost getCommentPost() {
        return commentPost;
    }

    public static class CommentPost implements Serializable {
        private String id;

        public String getId() {
            return id;
        }
    }
}
