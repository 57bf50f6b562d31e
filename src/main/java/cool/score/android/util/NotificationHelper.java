/*
 * Registers the app's notification channel on Android 8.0 and later. Earlier versions have no
 * channels, so nothing is done there.
 */
package cool.score.android.util;

import android.annotation.TargetApi;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import cool.score.android.BaseApplication;

public class NotificationHelper {
    public static void createNotificationChannels() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createDefaultChannel();
        }
    }

    private static void createDefaultChannel() {
        createChannel("lottery_course", "示例课程", NotificationManager.IMPORTANCE_DEFAULT);
    }

    @TargetApi(Build.VERSION_CODES.O)
    private static void createChannel(String id, String name, int importance) {
        NotificationChannel channel = new NotificationChannel(id, name, importance);
        // The channel is silent and does not vibrate. Once the channel exists, creating it again
        // does not change its sound or vibration settings.
        channel.setSound(null, null);
        channel.enableVibration(false);
        NotificationManager notificationManager = (NotificationManager) BaseApplication.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.createNotificationChannel(channel);
    }
}
