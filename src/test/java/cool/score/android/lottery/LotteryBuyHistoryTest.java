/*
 * Checks the purchase history screen before and after a user buys a course and a tip. The history
 * is opened through Navigator from one plain launcher activity and picked up with TestApp.follow.
 * It is opened once while empty for Alice, and once for Dave after both purchases against the
 * backend. The second visit comes only after the backend shows Dave's coins charged.
 */
package cool.score.android.lottery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;

import backend.BackendServer;

import cool.score.android.R;
import cool.score.android.TestApp;
import cool.score.android.foot.activity.FootLotteryActivity;
import cool.score.android.model.Navigator;
import cool.score.android.ui.lottery.LotteryBuyHistoryActivity;
import cool.score.android.ui.lottery.LotteryCourseDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Job 48: my purchase history of tips and courses. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class LotteryBuyHistoryTest {

    @Test
    public void boughtTipsAndCoursesAreListed() {
        BackendServer server = TestApp.backend();
        // Alice bought nothing: both tabs say so
        TestApp.login("13800000001", "secret01");
        Activity launcher = Robolectric.buildActivity(Activity.class).setup().get();
        Navigator.openLotteryBuyHistory(launcher);
        final LotteryBuyHistoryActivity none = TestApp.follow(launcher);
        // The two empty-tab messages appear one after the other in the screen's text.
        TestApp.waitUntil("the empty history", () -> TestApp.texts(none).contains("暂无购买记录\n暂无购买记录"));

        // Dave buys course 402, then Old Fox's tip on Rivers at Eastport
        TestApp.login("13800000004", "secret04");
        // The audio service starts before a course screen opens, in the same order the course
        // tests use.
        Screens.audioService();
        Screens.buyCourse(server, LotteryCourseTest.open(402, "Intro"));
        FootLotteryActivity hub = Robolectric.buildActivity(FootLotteryActivity.class).setup().get();
        TestApp.waitUntil("the tips", () -> TestApp.texts(hub).contains("Eastport United"));
        Screens.tapRow(hub, "Eastport United");
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        // Waits on the backend balance for user 1004, so the history opens only after the tip's
        // charge is recorded.
        TestApp.waitUntil("the tip", () -> server.coins("1004") == 72);
        // The same launcher is reused, and TestApp.follow takes the history it has just started.
        Navigator.openLotteryBuyHistory(launcher);
        final LotteryBuyHistoryActivity history = TestApp.follow(launcher);
        TestApp.waitUntil("the tips", () -> TestApp.texts(history).contains("Eastport United"));
        String shown = TestApp.texts(history);
        assertTrue(shown, shown.contains("Old Fox\n未开奖\n英超\nHarbor Rivers\nEastport United"));

        // courses: the one Dave bought, where he left its free item
        ((ViewPager) history.findViewById(R.id.viewpager)).setCurrentItem(1);
        // The pager was moved to page 1, the courses tab, and this waits for that tab's list to
        // load.
        TestApp.waitUntil("the courses", () -> TestApp.texts(history).contains("Away value in the Liga"));
        shown = TestApp.texts(history);
        assertTrue(shown, shown.contains("Away value in the Liga\nThe idea\n50%"));
        Screens.tapRow(history, "Away value in the Liga");
        // Tapping the row starts the course screen for 402 as a new activity.
        Intent course = shadowOf(history).getNextStartedActivity();
        assertEquals(LotteryCourseDetailActivity.class.getName(), course.getComponent().getClassName());
        assertEquals(402, course.getLongExtra("lottery_course_id", 0));
    }
}
