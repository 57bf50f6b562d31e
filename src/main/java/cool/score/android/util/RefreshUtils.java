/*
 * Records when each key was last refreshed, as millisecond timestamps in the "refresh" preferences
 * file, and decides from that whether its data is stale.
 */
package cool.score.android.util;

public class RefreshUtils {

    public static boolean isExpired(String key, long refreshDuration) {
        boolean expired;
        long lastRefreshTime = getRefreshTime(key);
        // A key that was never saved reads as 0, so it counts as expired. With a duration of 60000
        // and a save 30000 ms ago, 30000 < 60000, so the key is not yet expired.
        if (lastRefreshTime <= 0) {
            expired = true;
        } else {
            expired = (System.currentTimeMillis() - lastRefreshTime) >= refreshDuration;
        }
        return expired;
    }

    public static void saveRefreshTime(String key) {
        PreferenceUtils.putLongTo("refresh", key, System.currentTimeMillis());
    }

    public static long getRefreshTime(String key) {
        return PreferenceUtils.getLongFrom("refresh", key, 0);
    }
}
