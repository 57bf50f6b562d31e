/*
 * Exercises two screens reached from settings, against the test backend. The feedback test taps
 * the post button in three states: with empty text, with text while logged out, and with text
 * after a login. At each step it reads the backend's feedback rows for account 1001, so it can
 * show that nothing is stored before the login. The About test taps each link row on one
 * AboutActivity and either follows the started screen or reads its intent. It idles between the
 * taps.
 */
package cool.score.android.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import backend.BackendServer;

import cool.score.android.R;
import cool.score.android.TestApp;
import cool.score.android.ui.common.WebActivity;
import cool.score.android.ui.pc.IntroActivity;
import cool.score.android.ui.pc.account.LoginChoiceActivity;
import cool.score.android.ui.setting.AboutActivity;
import cool.score.android.ui.setting.FeedbackActivity;
import cool.score.android.ui.setting.SettingsActivity;
import cool.score.android.ui.setting.WxPublicActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Job 59: send feedback (signed in) and read the About page and the pages it links to. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackAboutTest {

    @Test
    public void feedbackNeedsTextAndALogin() {
        // The returned server is kept so the stored feedback rows can be read directly, not just
        // inferred from the toast.
        BackendServer server = TestApp.backend();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.findViewById(R.id.feedback_zone).performClick();
        FeedbackActivity feedback = TestApp.follow(settings);

        feedback.findViewById(R.id.post).performClick();
        // A tap with empty content stops at this toast and opens no login screen.
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        EditText content = (EditText) feedback.findViewById(R.id.content);
        content.setText("Please add the Liga table");
        TestApp.idle(100);
        feedback.findViewById(R.id.post).performClick();
        // With text but no account, the post opens the login choice screen, and the empty row list
        // for 1001 shows nothing was stored.
        assertEquals(LoginChoiceActivity.class.getName(),
                shadowOf(feedback).getNextStartedActivity().getComponent().getClassName());
        assertEquals("[]", server.rows("feedback", "1001"));

        // Logging in and tapping again on the same FeedbackActivity sends the text still in the
        // field; success finishes the screen, which the wait polls for.
        TestApp.login("13800000001", "secret01");
        TestApp.idle(100);
        feedback.findViewById(R.id.post).performClick();
        TestApp.waitUntil("sent", feedback::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        // The row is matched by its JSON content field, so the exact typed text must reach the
        // server.
        assertTrue(server.rows("feedback", "1001").contains("\"content\":\"Please add the Liga table\""));
    }

    @Test
    public void aboutShowsTheBuildAndOpensItsPages() {
        TestApp.backend();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.findViewById(R.id.about_zone).performClick();
        AboutActivity about = TestApp.follow(settings);
        String shown = TestApp.texts(about);
        // Version, build and channel are matched as one newline-joined block, so their order on
        // screen matters.
        assertTrue(shown, shown.contains("V1.0 Build1\nChannel official\n"));

        about.findViewById(R.id.wx).performClick();
        WxPublicActivity wx = TestApp.follow(about);
        assertTrue(TestApp.texts(wx).contains("公众号"));
        // Idling between taps on the same About screen gives each click its own frame, the same
        // spacing the settings test uses before a second tap.
        TestApp.idle(100);
        about.findViewById(R.id.intro).performClick();
        IntroActivity intro = TestApp.follow(about);
        assertTrue(TestApp.texts(intro).contains("社区"));
        TestApp.idle(100);
        about.findViewById(R.id.offcial).performClick();
        // The site row is checked only through its intent's class and param_url extra, without
        // launching the WebActivity.
        Intent site = shadowOf(about).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), site.getComponent().getClassName());
        assertEquals("http://www.app.example", site.getStringExtra("param_url"));
        TestApp.idle(100);
        // without the Weibo app the account opens on the web
        about.findViewById(R.id.sina).performClick();
        Intent weibo = shadowOf(about).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), weibo.getComponent().getClassName());
        assertEquals("http://weibo.com/sampleclub?from=myfollow_all", weibo.getStringExtra("param_url"));
        // After all the link taps the About screen is still open, because each row starts a screen
        // on top of it.
        assertFalse(about.isFinishing());
    }
}
