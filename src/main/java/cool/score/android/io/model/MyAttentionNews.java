/*
 * Followed-source entry with id, name, avatar, intro, an unread count and a followed flag. Only
 * the unread count and the followed flag have setters, so those two can change locally.
 */
package cool.score.android.io.model;

public class MyAttentionNews {
    private String id;

    private String name;

    private String avatar;

    private String intro;

    private int unReadCount;

    private boolean attentioned;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getIntro() {
        return intro;
    }

    public int getUnReadCount() {
        return unReadCount;
    }

    /**
     * Lets a caller reset the badge count, e.g. to 0 after opening.
     */
    public void setUnReadCount(int unReadCount) {
        this.unReadCount = unReadCount;
    }

    public boolean isAttentioned() {
        return attentioned;
    }

    public void setAttentioned(boolean attentioned) {
        this.attentioned = attentioned;
    }
}
