/*
 * Serializable chat message in a live show: sender id, nickname, avatar and level, an int message
 * type and the text. Every field except id has a setter, so messages can be built or edited
 * locally. The text is readable both as a String and as a CharSequence.
 */
package cool.score.android.io.model;

import java.io.Serializable;

public class LiveMessage implements Serializable {
    private String id;

    private int type;

    private String userId;

    private String nickname;

    private String avatar;

    private int level;

    /**
     * Single backing field for both getMessage and getMsgCharSequence.
     */
    private String message;

    /**
     * The message text as the live chat list shows it.
     */
    public CharSequence getMsgCharSequence() {
        // Returns the same String object without copying or styling it, so the result is null
        // whenever no message text was set.
        return message;
    }

    public String getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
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

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
