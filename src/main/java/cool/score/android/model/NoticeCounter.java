package cool.score.android.model;

import cool.score.android.util.PreferenceUtils;

import java.util.Set;

/**
 * Unread counters by notice type, kept in the "notice_counter" preferences file. The push receiver
 * writes them as notices arrive ({type, unreadCount}); the drawer, the personal centre and the
 * message screens read and reset them. Types in use: "comment", "at", "like", "system_message"
 * (the message tabs), "follow" (new fans), "hx" (unread customer-service chat),
 * "followd_anchor_contents" and "followd_expert_contents" (followed anchors and experts with new
 * content), and "babyId" (the customer-service account the chat talks to).
 */
public class NoticeCounter {

    private static final String PREFS = "notice_counter";

    public static int getUnreadCount(String type) {
        return PreferenceUtils.getPreferences(PREFS).getInt(type, 0);
    }

    public static void setUnreadCount(String type, int count) {
        PreferenceUtils.getPreferences(PREFS).edit().putInt(type, count).apply();
    }

    /**
     * The number shown on the message entry: replies, mentions, likes and system messages.
     */
    public static int getNoticeCount() {
        return getUnreadCount("comment") + getUnreadCount("at") + getUnreadCount("like")
                + getUnreadCount("system_message");
    }

    /**
     * The short text a drawer entry shows under its name ("msg_lottery", "msg_invite"), null when
     * there is none.
     */
    public static String getNoticeMessage(String key) {
        return PreferenceUtils.getStringFrom(PREFS, key, null);
    }

    public static String getBabyName() {
        return PreferenceUtils.getStringFrom(PREFS, "babyName", "");
    }

    public static boolean isStarCardDisplayed() {
        return PreferenceUtils.getBooleanFrom(PREFS, "isDisplayStarCard", false);
    }

    /**
     * Leaving the customer-service chat reads its messages.
     */
    public static void markChatAsRead() {
        setUnreadCount("hx", 0);
    }

    /**
     * The followed anchors or experts in ids have had their new content seen: the counter of
     * followed accounts with new content (key) drops by that many, never below 0.
     */
    public static void clearFollowedContents(Set<String> ids, String key) {
        if (ids == null || ids.isEmpty()) {
            return;
        }
        setUnreadCount(key, Math.max(0, getUnreadCount(key) - ids.size()));
    }
}
