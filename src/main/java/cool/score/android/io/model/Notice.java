/*
 * Read-only pair of a type string and an int unread count.
 */
package cool.score.android.io.model;

public class Notice {
    private String type;

    private int unreadCount;

    public String getType() {
        return type;
    }

    public int getUnreadCount() {
        return unreadCount;
    }
}
