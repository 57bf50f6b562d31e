/*
 * Holds one gift event: gift id and name, a count, and the sender's id, nickname, avatar, level
 * and user value. Only count can be changed after creation.
 */
package cool.score.android.io.model;

public class Gift implements Cloneable {
    private String giftId;

    private String giftName;

    private int count;

    private String userId;

    private String nickname;

    private String avatar;

    private int level;

    private long userValue;

    @Override
    public Gift clone() throws CloneNotSupportedException {
        return (Gift) super.clone();
    }

    public String getGiftId() {
        return giftId;
    }

    public String getGiftName() {
        return giftName;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getUserId() {
        return userId;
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

    public long getUserValue() {
        return userValue;
    }
}
