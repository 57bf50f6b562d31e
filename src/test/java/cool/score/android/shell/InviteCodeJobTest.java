/*
 * Checks that an invitation code copied to the clipboard is redeemed when the main screen starts.
 * Each test stubs the backend, puts text on the clipboard with copy, starts the main screen with
 * start, then inspects the latest dialog and the stored check flag. A logged-out start prompts for
 * login; a logged-in start shows a points dialog and stores a flag keyed by user id. Text without
 * the invitation prefix, or a code the server refuses, leaves the dialog and the flag untouched.
 */
package cool.score.android.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.TextView;

import cool.score.android.R;
import cool.score.android.TestApp;
import cool.score.android.ui.MainActivity;
import cool.score.android.ui.pc.account.LoginChoiceActivity;
import cool.score.android.util.PreferenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Job 5: an invitation copied to the clipboard is redeemed when the main screen starts. */
@RunWith(RobolectricTestRunner.class)
public class InviteCodeJobTest {

    /**
     * The tests append a code to this prefix; the second test's bare code shows that the prefix is
     * required.
     */
    private static final String INVITE = "【示例应用 邀请您】每个新用户都有机会获得正品球衣等积分大礼，邀请码 ";

    private static void copy(String text) {
        ((ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE))
                .setPrimaryClip(ClipData.newPlainText("invite", text));
    }

    private static MainActivity start() {
        // setup runs create through resume, and the 300 ms idle gives the clipboard check and its
        // request time to post a dialog before any assertion.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestApp.idle(300);
        return main;
    }

    @Test
    public void copiedCodeGainsPointsOnceAfterLogin() {
        TestApp.backend();
        // Text before the prefix and a full-width bracket after the code still count as an
        // invitation.
        copy("[cp]" + INVITE + "SK1001）");
        MainActivity main = start();
        // logged out: a dialog leads to the login choice
        Dialog login = ShadowDialog.getLatestDialog();
        assertTrue(login.isShowing());
        login.findViewById(R.id.positive).performClick();
        assertEquals(LoginChoiceActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        TestApp.login("13800000003", "secret03");
        main = start();
        TestApp.waitUntil("points dialog", () -> ShadowDialog.getLatestDialog().findViewById(R.id.raffle) != null);
        TextView message = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.message);
        assertEquals("获得 100 积分", message.getText().toString());
        // The flag key ends with the user's id, so the next start for this user skips the check
        // and shows no dialog.
        assertTrue(PreferenceUtils.getBoolean("POINT_NEW_USER_CHECKED1003", false));
        ShadowDialog.getLatestDialog().dismiss();
        start();
        assertFalse("checked once per user", ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void otherTextOrARefusedCodeGainsNothing() {
        TestApp.backend();
        TestApp.login("13800000004", "secret04");
        // Keeps whatever dialog the login left, so the later assertions can prove that no newer
        // dialog appeared.
        Dialog shown = ShadowDialog.getLatestDialog();
        copy("SK1001");
        start();
        assertSame(shown, ShadowDialog.getLatestDialog());
        // 1004 was invited before: the server refuses and the code stays unchecked
        copy(INVITE + "SK1001");
        start();
        TestApp.idle(1500);
        assertSame(shown, ShadowDialog.getLatestDialog());
        assertFalse(PreferenceUtils.getBoolean("POINT_NEW_USER_CHECKED1004", false));
    }
}
