/*
 * Stores four int flags that describe the relation to another user and turns each one into a
 * boolean through a matching is-method that compares it against the constants.
 */
package cool.score.android.io.model;

public class UsersRelation {
    public static final int FOLLOWED = 1;
    public static final int NO_FOLLOWED = 0;
    public static final int ATTENTION = 1;
    public static final int NO_ATTENTION = 0;
    /**
     * The reply flags are inverted relative to the others: 0 means replies are allowed and 1 means
     * they are not, which fits the negative name isNoReplied.
     */
    public static final int CAN_REPLY = 0;
    public static final int NO_REPLY = 1;
    public static final int SHOW_NOTIFY = 1;
    public static final int NO_SHOW_NOTIFY = 0;

    private int beFollowed;
    private int isNoReplied;
    private int showNotify;
    private int status;

    public int getBeFollowed() {
        return beFollowed;
    }

    public void setBeFollowed(int beFollowed) {
        this.beFollowed = beFollowed;
    }

    public int getIsNoReplied() {
        return isNoReplied;
    }

    public void setIsNoReplied(int isNoReplied) {
        this.isNoReplied = isNoReplied;
    }

    public int getShowNotify() {
        return showNotify;
    }

    public void setShowNotify(int showNotify) {
        this.showNotify = showNotify;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Each boolean test matches one exact constant, so an unexpected value such as 2 reads as
     * false, and isAllowReply is true only for 0.
     */
    public boolean isBeFollowed() {
        return beFollowed == UsersRelation.FOLLOWED;
    }

    public boolean isAllowReply() {
        return isNoReplied == CAN_REPLY;
    }

    public boolean isShowNotify() {
        return showNotify == SHOW_NOTIFY;
    }

    public boolean isAttention() {
        return status == ATTENTION;
    }

}
