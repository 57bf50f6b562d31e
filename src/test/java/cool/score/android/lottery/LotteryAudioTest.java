/*
 * Plays course audio from the main screen, then drives it only through the notification broadcast
 * and the mini player, with the course screen already destroyed. play() opens a course the way
 * Navigator does and taps its play button. notify() sends the broadcast that the notification's
 * buttons use, and notificationTitle() inflates the posted notification to read the current item.
 * The audio service from Screens.audioService starts before any course plays and is destroyed at
 * the end. The login as Dave comes before the purchase, so the bought course is his.
 */
package cool.score.android.lottery;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import backend.BackendServer;

import cool.score.android.R;
import cool.score.android.TestApp;
import cool.score.android.model.Navigator;
import cool.score.android.service.AudioService;
import cool.score.android.ui.MainActivity;
import cool.score.android.ui.lottery.LotteryCourseDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

/**
 * Job 47: course audio goes on in the background with its notification and the main screen's
 * mini player, and "next" never skips into a locked item.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Screens.Player.class, qualifiers = "w400dp-h1600dp")
public class LotteryAudioTest {

    @Test
    public void backgroundAudioSkipsOnlyIntoPlayableItems() {
        BackendServer server = TestApp.backend();
        ServiceController<AudioService> service = Screens.audioService();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Course 401 is not bought here, so only its free first item can play.
        ActivityController<LotteryCourseDetailActivity> course = play(main, 401, "Basics");
        assertEquals("What odds mean", notificationTitle());
        View player = main.findViewById(R.id.global_audio_player_layout);
        assertEquals(View.VISIBLE, player.getVisibility());
        assertEquals("Reading the odds in 6 lessons", text(main, R.id.global_audio_player_lottery_course_name));
        assertEquals("What odds mean", text(main, R.id.global_audio_player_lottery_chapter_item_name));
        assertEquals("07:00", text(main, R.id.global_audio_player_duration));

        // the course screen goes; the started service plays on. "next" from the notification:
        // Margins is locked in this unpaid course, so nothing moves
        course.pause().stop().destroy();
        // The broadcast reaches the still-running service, because the course screen is gone.
        notify("audio_state_next");
        assertEquals("What odds mean", notificationTitle());
        // the mini player pauses it, and a tap on it opens the course again
        main.findViewById(R.id.global_audio_player_play_or_pause).performClick();
        // Idles so the pause click is handled before the cancel button's visibility is read.
        TestApp.idle(300);
        assertEquals(View.VISIBLE, main.findViewById(R.id.global_audio_player_cancel).getVisibility());
        // The mini player's own click starts the course screen again, for the course it is
        // playing.
        player.performClick();
        Intent again = shadowOf(main).getNextStartedActivity();
        // A missing extra would read as 0 and fail here.
        assertEquals(401, again.getLongExtra("lottery_course_id", 0));

        // Dave buys course 402: "next" moves on to its second item
        TestApp.login("13800000004", "secret04");
        // buyCourse gets a freshly opened course screen for 402 from LotteryCourseTest.open.
        Screens.buyCourse(server, LotteryCourseTest.open(402, "Intro"));
        course = play(main, 402, "Intro");
        assertEquals("The idea", notificationTitle());
        course.pause().stop().destroy();
        notify("audio_state_next");
        // The purchase unlocks the second item, so the same "next" that stayed put for 401 moves
        // on here, and the mini player follows.
        assertEquals("The data", notificationTitle());
        assertEquals("The data", text(main, R.id.global_audio_player_lottery_chapter_item_name));

        notify("audio_state_cancel");
        assertEquals(0, shadowOf(manager()).getAllNotifications().size());
        assertEquals(View.GONE, player.getVisibility());
        service.destroy();
    }

    /** Opens a course from the main screen as Navigator does and plays its first item. */
    private static ActivityController<LotteryCourseDetailActivity> play(MainActivity main, long id, String firstChapter) {
        Navigator.openLotteryCourse(main, id);
        // Builds the screen from the intent Navigator recorded on main, so it gets the same
        // extras, including the course id.
        ActivityController<LotteryCourseDetailActivity> course = Robolectric.buildActivity(
                LotteryCourseDetailActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        final LotteryCourseDetailActivity screen = course.get();
        // Chapters load from the backend, so the play button is tapped only once the first chapter
        // title is on screen.
        TestApp.waitUntil("the course", () -> TestApp.find(screen.getWindow().getDecorView(), firstChapter) != null);
        TestApp.idle(500);
        screen.findViewById(R.id.lottery_course_list_player_play).performClick();
        TestApp.idle(500);
        return course;
    }

    private static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    private static void notify(String operation) {
        Intent intent = new Intent("action_broadcast_notification");
        intent.putExtra("audio_state", operation);
        RuntimeEnvironment.getApplication().sendBroadcast(intent);
        // Idles so the receiver and the service have updated the notification and mini player
        // before the caller asserts.
        TestApp.idle(500);
    }

    private static NotificationManager manager() {
        return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /** The item title the audio notification shows. */
    private static String notificationTitle() {
        // Reads the first posted notification; if none is posted, this throws and fails the test.
        Notification notification = shadowOf(manager()).getAllNotifications().get(0);
        // contentView is a RemoteViews, so it is inflated into a throwaway FrameLayout to get real
        // views whose text can be read.
        View view = notification.contentView.apply(RuntimeEnvironment.getApplication(), new FrameLayout(RuntimeEnvironment.getApplication()));
        return ((TextView) view.findViewById(R.id.notification_audio_player_title)).getText().toString();
    }
}
