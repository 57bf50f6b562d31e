/*
 * Walks the phone-login screen reached from the drawer. The login button stays disabled until both
 * fields hold text. Local checks then reject empty fields and a malformed phone, and the backend
 * refuses a wrong password. The three third-party buttons leave the screen and the stored account
 * unchanged. A correct password stores an account whose token the backend maps to the same user,
 * and a new MainActivity shows the logged-in header.
 */
package cool.score.android.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import backend.BackendServer;

import cool.score.android.R;
import cool.score.android.TestApp;
import cool.score.android.model.AccountModel;
import cool.score.android.ui.MainActivity;
import cool.score.android.ui.pc.account.LoginChoiceActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 51: logging in from the drawer with phone and password; third-party sign-in cancelled. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Test
    public void phoneLoginChecksTheFieldsThenSignsIn() {
        BackendServer server = TestApp.backend();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.no_user_info_layout).performClick();
        LoginChoiceActivity login = TestApp.follow(main);
        View root = login.getWindow().getDecorView();
        assertFalse("login waits for both fields", root.findViewById(R.id.login).isEnabled());

        // The tap on the still-disabled button must still bring up the empty-fields message.
        TestApp.tap(root.findViewById(R.id.login), 100);
        assertTrue(TestApp.texts(login).contains("手机号或密码不能为空"));
        TestApp.type(root, R.id.phone, "12345");
        TestApp.type(root, R.id.password_input, "secret01");
        assertTrue(root.findViewById(R.id.login).isEnabled());
        TestApp.tap(root.findViewById(R.id.login), 100);
        assertTrue(TestApp.texts(login).contains("手机号格式不正确"));
        // Both fields are retyped so that the phone passes the format check and only the server's
        // refusal remains; no account may be stored after that refusal.
        TestApp.type(root, R.id.phone, "13800000001");
        TestApp.type(root, R.id.password_input, "secret02");
        root.findViewById(R.id.login).performClick();
        TestApp.waitUntil("refusal", () -> TestApp.texts(login).contains("手机号或密码错误"));
        assertNull(AccountModel.getAccount());

        // WeChat, Weibo and QQ sign-in are cancelled: nothing is stored and the screen stays
        for (int platform : new int[]{R.id.wx, R.id.sina, R.id.qq}) {
            TestApp.tap(root.findViewById(platform), 200);
            assertNull(AccountModel.getAccount());
            assertFalse(login.isFinishing());
            assertNull(shadowOf(login).getNextStartedActivity());
        }

        TestApp.type(root, R.id.password_input, "secret01");
        root.findViewById(R.id.login).performClick();
        // The login answer arrives asynchronously, so isLoggedIn is polled. The token's owner is
        // then read from the server, not taken from the client.
        TestApp.waitUntil("login", AccountModel::isLoggedIn);
        assertEquals("1001", AccountModel.getAccountId());
        assertEquals("1001", server.userOfToken(AccountModel.getAccount().getToken()));
        assertTrue("no points granted, so no dialog: the screen closes", login.isFinishing());
        // A fresh MainActivity is built because the first one was set up while logged out.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(View.VISIBLE, main.findViewById(R.id.user_info_layout).getVisibility());
        assertEquals("Alice", TestApp.findContaining(main.findViewById(R.id.user_info_layout), "Alice").getText().toString());
    }
}
