/*
 * Drives sign-up and password reset through the real account screens under Robolectric, against
 * the backend server that TestApp provides. Each step starts an activity, and TestApp.follow moves
 * on to the activity it started: phone entry on RegisterActivity, code and password on
 * SetPasswordActivity, then name and gender on SetUserInfoActivity. The tests read the code the
 * server issued through server.captcha, so no real SMS is needed. Results are checked on screen
 * and on the server: the token's owner, the profile JSON and the stored password. AccountModel is
 * static login state that the tests assert on and clear before logging in again.
 */
package cool.score.android.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import backend.BackendServer;

import cool.score.android.R;
import cool.score.android.TestApp;
import cool.score.android.model.AccountModel;
import cool.score.android.ui.pc.account.LoginChoiceActivity;
import cool.score.android.ui.pc.account.RegisterActivity;
import cool.score.android.ui.pc.account.SetPasswordActivity;
import cool.score.android.ui.pc.account.SetUserInfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Job 52: signing up by SMS, then name and gender; resetting the password by SMS. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

    @Test
    public void signUpBySmsThenSetNameAndGender() {
        // The backend is started before any activity is built, so the screens' requests have a
        // server to reach; its handle is kept to read issued codes and token owners.
        BackendServer server = TestApp.backend();
        LoginChoiceActivity login = Robolectric.buildActivity(LoginChoiceActivity.class).setup().get();
        login.findViewById(R.id.register).performClick();
        RegisterActivity register = TestApp.follow(login);
        // Entered through the register button, RegisterActivity hides the find_psw link; the reset
        // test checks that the same link shows when entered through the forgotten-password button.
        assertEquals(View.GONE, register.findViewById(R.id.find_psw).getVisibility());
        // a registered phone is refused by the server
        TestApp.type(register.getWindow().getDecorView(), R.id.phone_number, "13800000001");
        register.findViewById(R.id.register).performClick();
        // The refusal comes back from the server, so waitUntil polls the shown texts; a refused
        // number must not move on, which the null next activity confirms.
        TestApp.waitUntil("refusal", () -> TestApp.texts(register).contains("该手机号已注册"));
        assertNull(shadowOf(register).getNextStartedActivity());

        // This must be a number the server does not hold yet, and the same number is used at the
        // end to log in.
        TestApp.type(register.getWindow().getDecorView(), R.id.phone_number, "13900000009");
        TestApp.tap(register.findViewById(R.id.register), 100);
        // peekNextStartedActivity leaves the intent in place, so TestApp.follow can still take it
        // on the next line.
        TestApp.waitUntil("captcha sent", () -> shadowOf(register).peekNextStartedActivity() != null);
        SetPasswordActivity password = TestApp.follow(register);
        View root = password.getWindow().getDecorView();
        // The code button turns into a countdown label as soon as the code has been sent.
        assertEquals("60秒后重新获取", ((TextView) root.findViewById(R.id.btn_captcha)).getText().toString());
        String code = server.captcha("13900000009");
        // The typed code always differs from the issued one: if the server issued "000000",
        // "111111" is typed, otherwise "000000".
        TestApp.type(root, R.id.captcha, "000000".equals(code) ? "111111" : "000000");
        TestApp.type(root, R.id.password, "12345");
        // With the five characters of "12345" the next button stays disabled; the eight characters
        // of "pass1234" enable it.
        assertFalse("a password needs 6 characters", root.findViewById(R.id.next).isEnabled());
        TestApp.type(root, R.id.password, "pass1234");
        TestApp.tap(root.findViewById(R.id.next), 100);
        TestApp.waitUntil("wrong code", () -> TestApp.texts(password).contains("验证码错误"));
        // A wrong code must leave the user logged out.
        assertFalse(AccountModel.isLoggedIn());

        TestApp.type(root, R.id.captcha, code);
        TestApp.tap(root.findViewById(R.id.next), 100);
        // Only the real code logs the user in; AccountModel::isLoggedIn is polled until the server
        // answers.
        TestApp.waitUntil("signed up", AccountModel::isLoggedIn);
        String id = AccountModel.getAccountId();
        // The server maps the token the app stored to the same account id the app reports.
        assertEquals(id, server.userOfToken(AccountModel.getAccount().getToken()));
        // The phone-entry screen finishes once sign-up succeeds, so going back does not return to
        // it.
        assertTrue(register.isFinishing());
        SetUserInfoActivity info = TestApp.follow(password);
        View form = info.getWindow().getDecorView();
        // With the name still empty, the profile form cannot be sent.
        assertFalse(form.findViewById(R.id.next).isEnabled());
        TestApp.type(form, R.id.name, "Newbie");
        form.findViewById(R.id.radioFemale).performClick();
        form.findViewById(R.id.radioMale).performClick();
        // The gender is switched female, male, then female again, so only the last pick must reach
        // the server; the profile check below expects gender 2 for it.
        TestApp.tap(form.findViewById(R.id.radioFemale), 100);
        TestApp.tap(form.findViewById(R.id.next), 100);
        // Success is seen only as a toast, so the latest toast text is polled.
        TestApp.waitUntil("profile set", () -> "注册成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(LoginChoiceActivity.class.getName(),
                shadowOf(info).getNextStartedActivity().getComponent().getClassName());
        String profile = TestApp.get("/profile/" + id);
        // The profile body is passed as the assertion message, so a failure shows what the server
        // returned.
        assertTrue(profile, profile.contains("\"name\":\"Newbie\"") && profile.contains("\"gender\":2"));
        // the new account logs in with its phone and password
        AccountModel.clearAccount();
        // After the account is cleared, logging in with the phone and the password set above
        // proves the server stored that password.
        TestApp.login("13900000009", "pass1234");
        assertEquals("Newbie", AccountModel.getUserName());
    }

    @Test
    public void resetPasswordBySms() {
        BackendServer server = TestApp.backend();
        LoginChoiceActivity login = Robolectric.buildActivity(LoginChoiceActivity.class).setup().get();
        // Entering through the forgotten-password button puts RegisterActivity into reset mode.
        login.findViewById(R.id.forgive_psw).performClick();
        RegisterActivity reset = TestApp.follow(login);
        View root = reset.getWindow().getDecorView();
        assertEquals(View.VISIBLE, root.findViewById(R.id.find_psw).getVisibility());
        TestApp.tap(root.findViewById(R.id.find_psw), 50);
        // The help link starts an activity whose param_post_id extra is checked exactly.
        assertEquals("163002", shadowOf(reset).getNextStartedActivity().getStringExtra("param_post_id"));
        TestApp.type(root, R.id.phone_number, "13900000009");
        TestApp.tap(root.findViewById(R.id.register), 100);
        // In reset mode the check is reversed: a number the server does not hold is refused.
        TestApp.waitUntil("refusal", () -> TestApp.texts(reset).contains("该手机号未注册"));

        // A number the server already holds, whose old password is tried again at the end.
        TestApp.type(root, R.id.phone_number, "13800000003");
        TestApp.tap(root.findViewById(R.id.register), 100);
        TestApp.waitUntil("captcha sent", () -> shadowOf(reset).peekNextStartedActivity() != null);
        Activity password = TestApp.follow(reset);
        View form = password.getWindow().getDecorView();
        // The first issued code is kept, to tell when the server has issued a replacement.
        String first = server.captcha("13800000003");
        // asking again sends a new code, and only that one counts
        TestApp.tap(form.findViewById(R.id.btn_captcha), 100);
        // Asking again replaces the code on the server; the test waits for the change and then
        // types the current code, not the first one.
        TestApp.waitUntil("new code", () -> !first.equals(server.captcha("13800000003")));
        TestApp.type(form, R.id.captcha, server.captcha("13800000003"));
        TestApp.type(form, R.id.password, "newpass3");
        form.findViewById(R.id.next).performClick();
        TestApp.waitUntil("reset", () -> "密码修改成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(LoginChoiceActivity.class.getName(),
                shadowOf(password).getNextStartedActivity().getComponent().getClassName());

        LoginChoiceActivity again = Robolectric.buildActivity(LoginChoiceActivity.class).setup().get();
        TestApp.type(again.getWindow().getDecorView(), R.id.phone, "13800000003");
        TestApp.type(again.getWindow().getDecorView(), R.id.password_input, "secret03");
        again.findViewById(R.id.login).performClick();
        // After the reset, the old password "secret03" is refused on a fresh login screen.
        TestApp.waitUntil("old password refused", () -> TestApp.texts(again).contains("手机号或密码错误"));
        TestApp.login("13800000003", "newpass3");
        assertNotNull(AccountModel.getAccount());
        // Logging in with the new password loads the same account, with the name the server
        // already held for it.
        assertEquals("Carol", AccountModel.getUserName());
    }
}
