/*
 * Holds a GIF post: its post id, comment post id, title, image, tag and duration. The first four
 * have setters, so a caller can fill one in piece by piece. Tag and duration are read-only, and
 * duration is a String rather than a number.
 */
package cool.score.android.io.model;

import java.io.Serializable;

public class Gif implements Serializable {
    private String postId;

    private String commentPostId;

    private String title;

    private String image;

    private String tag;

    private String duration;

    public String getPostId() {
        return postId;
    }

    public void setPostId(String postId) {
        this.postId = postId;
    }

    public String getCommentPostId() {
        return commentPostId;
    }

    public void setCommentPostId(String commentPostId) {
        this.commentPostId = commentPostId;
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

    public String getTag() {
        return tag;
    }

    public String getDuration() {
        return duration;
    }
}
