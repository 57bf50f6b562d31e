/*
 * Exercises the course detail screen against the backend. The first test covers what a visitor
 * sees, the pay sheet for a locked item, buying after login and recharge, and the bought state.
 * The second covers the end of the free trial and a course that fails to load. Each test starts
 * the audio service through Screens before opening a course. open() is also used by the audio and
 * history tests to get a course screen whose chapter list has arrived.
 */
package cool.score.android.lottery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.app.Fragment;
import android.view.View;

import backend.BackendServer;

import cool.score.android.R;
import cool.score.android.TestApp;
import cool.score.android.model.Navigator;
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
@Config(shadows = Screens.Player.class, qualifiers = "w400dp-h1600dp")
public class LotteryCourseTest {

    @Test
    public void aLockedChapterAsksForPaymentAndTheBoughtCourseOpensAll() throws Exception {
        BackendServer server = TestApp.backend();
        Screens.audioService();
        final LotteryCourseDetailActivity course = open(401, "Basics");
        String shown = TestApp.texts(course);
        assertTrue(shown, shown.contains("Reading the odds in 6 lessons"));
        // Only the first item carries the 试听 mark, so Margins is the locked one.
        assertTrue(shown, shown.contains("Basics\nWhat odds mean\n试听\n7分钟\nMargins\n8分钟"));
        assertEquals(View.VISIBLE, course.findViewById(R.id.lottery_course_pay_layout).getVisibility());

        // a locked chapter without a login: the pay sheet, whose confirm asks for the login
        Screens.tapListItem(course, "Margins");
        Dialog pay = ShadowDialog.getLatestDialog();
        assertTrue(pay.isShowing());
        // The sheet shows the course price and its chapter, lesson and buyer counts.
        assertEquals("68", ((android.widget.TextView) pay.findViewById(R.id.dialog_pay_price)).getText().toString());
        assertEquals("2章节·3节课·0人购买", ((android.widget.TextView) pay.findViewById(R.id.dialog_pay_lottery_course_detail)).getText().toString());
        pay.findViewById(R.id.dialog_pay_confirm).performClick();
        // Without a login, confirming the sheet starts the login choice screen instead of paying.
        assertEquals(LoginChoiceActivity.class.getName(), shadowOf(course).getNextStartedActivity().getComponent().getClassName());

        TestApp.login("13800000001", "secret01");
        // Idles after the login before buyCourse drives the screen.
        TestApp.idle(500);
        // without coins the pay sheet is refused and opens the recharge screen; recharged, it buys
        Screens.buyCourse(server, course);
        // The balance after the purchase is compared as a double, with no tolerance.
        assertEquals(60, server.coins("1001"), 0);
        TestApp.idle(1000);
        // The screen for the bought course is the one started from the old screen, picked up with
        // TestApp.follow.
        final LotteryCourseDetailActivity bought = TestApp.follow(course);
        TestApp.waitUntil("the bought course", () -> TestApp.find(bought.getWindow().getDecorView(), "Basics") != null);
        assertEquals(View.VISIBLE, bought.findViewById(R.id.lottery_chapter_data_layout).getVisibility());
        assertEquals(View.INVISIBLE, bought.findViewById(R.id.lottery_course_pay_layout).getVisibility());
        // Once the course is bought, the data entry shows, the pay bar hides and no item is marked
        // 试听.
        assertTrue(TestApp.texts(bought), !TestApp.texts(bought).contains("试听"));
        // the bought course's documents: the selected item's page slides in
        bought.findViewById(R.id.lottery_chapter_data_layout).performClick();
        // Idles long enough for the document page to slide in before its fragment is looked up.
        TestApp.idle(700);
        Fragment document = bought.getSupportFragmentManager().findFragmentById(R.id.lottery_chapter_content);
        // The page URL carries the selected item's id.
        assertEquals("https://api.sportsapp.example/lottery_course/lottery_course_document.html?id=4011",
                document.getArguments().getString("param_url"));
    }

    @Test
    public void theTrialEndsAtTheFirstLockedItem() {
        TestApp.backend();
        // Started with a different argument from the other test; the 4000 ms idle below lets the
        // free item play to its end.
        Screens.audioService(3000);
        LotteryCourseDetailActivity course = open(401, "Basics");
        // the free item plays; when it ends, the next one is locked: the trial-end dialog
        course.findViewById(R.id.lottery_course_list_player_play).performClick();
        TestApp.idle(4000);
        Dialog end = ShadowDialog.getLatestDialog();
        assertTrue(end.isShowing());
        assertEquals(View.VISIBLE, end.findViewById(R.id.auditions_end_login).getVisibility());
        // The dialog's login button starts the login choice screen; cancel then closes the dialog,
        // so the next check sees a new dialog.
        end.findViewById(R.id.auditions_end_login).performClick();
        assertEquals(LoginChoiceActivity.class.getName(), shadowOf(course).getNextStartedActivity().getComponent().getClassName());
        end.findViewById(R.id.auditions_end_cancel).performClick();

        // "next" asked for (the notification's button) on a locked item: the pay sheet instead
        Intent next = new Intent("action_broadcast_notification").putExtra("audio_state", "audio_state_next");
        RuntimeEnvironment.getApplication().sendBroadcast(next);
        TestApp.idle(300);
        // A BottomSheetDialog here is the pay sheet, not the trial-end dialog closed above.
        assertTrue(ShadowDialog.getLatestDialog() instanceof BottomSheetDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // the selection stayed on the free item
        assertEquals(View.VISIBLE, TestApp.shown(course, "试听").getVisibility());
        // The free item keeps the selected tab color, so the selection did not move to the locked
        // item.
        assertEquals(course.getResources().getColor(R.color.lottery_chapter_tab_selected), TestApp.shown(course, "What odds mean").getCurrentTextColor());

        // a course whose chapters can't be had: the screen says so
        Robolectric.buildActivity(LotteryCourseDetailActivity.class,
                Navigator.buildLotteryCourseIntent(RuntimeEnvironment.getApplication(), 999)).setup();
        // The screen for course 999 above is built without being kept; the test only waits for the
        // network error toast it shows.
        TestApp.waitUntil("the failure told", () -> course.getString(R.string.err_net).equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Opens a course the way Navigator does and waits for its chapter list (firstChapter). */
    static LotteryCourseDetailActivity open(long id, final String firstChapter) {
        // setup() creates, starts and resumes the screen with the intent Navigator builds for that
        // id.
        final LotteryCourseDetailActivity course = Robolectric.buildActivity(LotteryCourseDetailActivity.class,
                Navigator.buildLotteryCourseIntent(RuntimeEnvironment.getApplication(), id)).setup().get();
        TestApp.waitUntil("the course", () -> TestApp.find(course.getWindow().getDecorView(), firstChapter) != null);
        // The extra idle lets the list finish laying out after the title first appears, before
        // callers tap into it.
        TestApp.idle(500);
        return course;
    }
}
