package cool.score.android.lottery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;

import backend.BackendServer;

import cool.score.android.R;
import cool.score.android.TestApp;
import cool.score.android.model.Navigator;
import cool.score.android.ui.live.pay.PayActivity;
import cool.score.android.ui.lottery.LotteryCourseDetailActivity;
import cool.score.android.ui.pc.account.LoginChoiceActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 46: a lottery course, its trial, and buying it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class LotteryCourseTest {

    @Test
    public void aLockedChapterAsksForPaymentAndTheBoughtCourseOpensAll() throws Exception {
        BackendServer server = TestApp.backend();
        Screens.audioService();
        final LotteryCourseDetailActivity course = open(401);
        String shown = TestApp.texts(course);
        assertTrue(shown, shown.contains("Reading the odds in 6 lessons"));
        assertTrue(shown, shown.contains("Basics\nWhat odds mean\n试听\n7分钟\nMargins\n8分钟"));
        assertEquals(View.VISIBLE, course.findViewById(R.id.lottery_course_pay_layout).getVisibility());

        // a locked chapter without a login: the pay sheet, whose confirm asks for the login
        Screens.text(course, "Margins").performClick();
        Dialog pay = ShadowDialog.getLatestDialog();
        assertTrue(TestApp.texts(course) + "", pay.isShowing());
        assertEquals("68", ((android.widget.TextView) pay.findViewById(R.id.dialog_pay_price)).getText().toString());
        assertEquals("2章节·3节课·0人购买", ((android.widget.TextView) pay.findViewById(R.id.dialog_pay_lottery_course_detail)).getText().toString());
        pay.findViewById(R.id.dialog_pay_confirm).performClick();
        assertEquals(LoginChoiceActivity.class.getName(), shadowOf(course).getNextStartedActivity().getComponent().getClassName());

        TestApp.login("13800000001", "secret01");
        TestApp.idle(500);
        course.findViewById(R.id.lottery_course_pay_button).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_pay_confirm).performClick();
        TestApp.waitUntil("the refusal", () -> "余额不足".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(PayActivity.class.getName(), shadowOf(course).peekNextStartedActivity().getComponent().getClassName());
        Screens.recharge(server, TestApp.follow(course), R.id.amount_1);

        course.findViewById(R.id.lottery_course_pay_button).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_pay_confirm).performClick();
        TestApp.waitUntil("the purchase", () -> server.coins("1001") == 60);
        TestApp.idle(1000);
        final LotteryCourseDetailActivity bought = TestApp.follow(course);
        TestApp.waitUntil("the bought course", () -> Screens.text(bought.getWindow().getDecorView(), "Basics") != null);
        assertEquals(View.VISIBLE, bought.findViewById(R.id.lottery_chapter_data_layout).getVisibility());
        assertEquals(View.INVISIBLE, bought.findViewById(R.id.lottery_course_pay_layout).getVisibility());
        assertTrue(TestApp.texts(bought), !TestApp.texts(bought).contains("试听"));
    }

    static LotteryCourseDetailActivity open(long id) {
        final LotteryCourseDetailActivity course = Robolectric.buildActivity(LotteryCourseDetailActivity.class,
                Navigator.buildLotteryCourseIntent(RuntimeEnvironment.getApplication(), id)).setup().get();
        TestApp.waitUntil("the course", () -> Screens.text(course.getWindow().getDecorView(), "Basics") != null);
        TestApp.idle(500);
        return course;
    }
}
