package cool.score.android.lottery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cool.score.android.R;
import cool.score.android.TestApp;
import cool.score.android.service.AudioService;
import cool.score.android.ui.lottery.LotteryCourseDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

/** Job 47: course audio goes on in the background, and its notification never skips into a locked item. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class LotteryAudioTest {

    @Test
    public void backgroundAudioSkipsOnlyIntoPlayableItems() {
        TestApp.backend();
        ServiceController<AudioService> service = Screens.audioService();
        LotteryCourseDetailActivity course = LotteryCourseTest.open(401);
        course.findViewById(R.id.lottery_course_list_player_play).performClick();
        TestApp.idle(500);
        assertEquals("What odds mean", notificationTitle());

        // the screen goes; the started service plays on and its notification stays
        course.finish();
        TestApp.idle(200);
        // "next" from the notification: Margins is locked in this unpaid course, so nothing moves
        notify("audio_state_next");
        assertEquals("What odds mean", notificationTitle());

        // Dave bought course 402: "next" moves on to its second item
        TestApp.login("13800000004", "secret04");
        course = LotteryCourseTest.open(402);
        course.findViewById(R.id.lottery_course_list_player_play).performClick();
        TestApp.idle(500);
        assertEquals("The idea", notificationTitle());
        course.finish();
        TestApp.idle(200);
        notify("audio_state_next");
        assertEquals("The data", notificationTitle());

        notify("audio_state_cancel");
        assertEquals(0, shadowOf(manager()).getAllNotifications().size());
        service.destroy();
    }

    private static void notify(String operation) {
        Intent intent = new Intent("action_broadcast_notification");
        intent.putExtra("audio_state", operation);
        RuntimeEnvironment.getApplication().sendBroadcast(intent);
        TestApp.idle(500);
    }

    private static NotificationManager manager() {
        return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /** The item title the audio notification shows. */
    private static String notificationTitle() {
        Notification notification = shadowOf(manager()).getAllNotifications().get(0);
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        View view = notification.contentView.apply(RuntimeEnvironment.getApplication(), parent);
        return ((android.widget.TextView) view.findViewById(R.id.notification_audio_player_title)).getText().toString();
    }
}
