package cool.score.android.lottery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;

import cool.score.android.R;
import cool.score.android.TestApp;
import cool.score.android.model.AccountModel;
import cool.score.android.model.Navigator;
import cool.score.android.ui.lottery.LotteryBuyHistoryActivity;
import cool.score.android.ui.lottery.LotteryCourseDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Job 48: my purchase history of tips and courses. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class LotteryBuyHistoryTest {

    @Test
    public void boughtTipsAndCoursesAreListed() {
        TestApp.backend();
        // Alice bought nothing: both tabs say so
        TestApp.login("13800000001", "secret01");
        Activity launcher = Robolectric.buildActivity(Activity.class).setup().get();
        Navigator.openLotteryBuyHistory(launcher);
        final LotteryBuyHistoryActivity none = TestApp.follow(launcher);
        TestApp.waitUntil("the empty history", () -> TestApp.texts(none).contains("暂无购买记录\n暂无购买记录"));

        TestApp.login("13800000004", "secret04");
        TestApp.waitUntil("Dave's login", () -> "1004".equals(AccountModel.getAccountId()));
        Navigator.openLotteryBuyHistory(launcher);
        final LotteryBuyHistoryActivity history = TestApp.follow(launcher);
        // tips: Rivers at Eastport (Old Fox), and last week's winner (Night Owl, a "red" result)
        TestApp.waitUntil("the tips", () -> TestApp.texts(history).contains("Eastport United"));
        String shown = TestApp.texts(history);
        assertTrue(shown, shown.contains("Old Fox\n未开奖\n英超\nHarbor Rivers\nEastport United"));
        assertTrue(shown, shown.contains("Night Owl\n红"));

        // courses: the one Dave bought, where he left it
        ((ViewPager) history.findViewById(R.id.viewpager)).setCurrentItem(1);
        TestApp.waitUntil("the courses", () -> TestApp.texts(history).contains("Away value in the Liga"));
        shown = TestApp.texts(history);
        assertTrue(shown, shown.contains("Away value in the Liga\nThe idea\n50%"));
        Screens.tapRow(history, "Away value in the Liga");
        Intent course = shadowOf(history).getNextStartedActivity();
        assertEquals(LotteryCourseDetailActivity.class.getName(), course.getComponent().getClassName());
        assertEquals(402, course.getLongExtra("lottery_course_id", 0));
    }
}
