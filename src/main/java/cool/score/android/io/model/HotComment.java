/*
 * Serializable comment on a post, carrying its own id, the post id, text, an images string and a
 * nested User with id and nickname. No setters exist, so the values come only from whatever fills
 * the fields from outside.
 */
package cool.score.android.io.model;

import java.io.Serializable;

public class HotComment implements Serializable {
    private String id;

    private String postId;

    private String content;

    private String images;

    private User user;

    public String getId() {
        return id;
    }

    public String getPostId() {
        return postId;
    }

    public String getContent() {
        return content;
    }

    public String getImages() {
        return images;
    }

    public User getUser() {
        return user;
    }

    /**
     * Also Serializable, because Java serialization of a HotComment writes the user field too and
     * would throw NotSerializableException if this type were not.
     */
    public static class User implements Serializable {
        private String id;

        private String nickname;

        public String getId() {
            return id;
        }

        public String getNickname() {
            return nickname;
        }
    }
}
