/*
 * A plain holder for an admin's id, nickname and avatar, each with a getter and setter.
 * EventSpecialLiveMessage uses it for its sender.
 */
package cool.score.android.io.model;

public class EventSpecialAdmin {
    private String id;

    private String nickname;

    private String avatar;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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
}
