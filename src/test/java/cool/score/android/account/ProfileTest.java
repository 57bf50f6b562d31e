/*
 * Edits the logged-in user's profile through AccountManageActivity, reached from the drawer header
 * and then the own-profile screen, and checks each change on screen and in the backend's /profile
 * answer. Name, intro and city each go through an editor activity. Gender is picked from a dialog.
 * The avatar goes through faked gallery and crop results, with a small file written where the crop
 * output is read. Logging out clears the local account, and the server is polled until the old
 * token maps to no user.
 */
package cool.score.android.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import backend.BackendServer;

import cool.score.android.R;
import cool.score.android.TestApp;
import cool.score.android.model.AccountModel;
import cool.score.android.ui.MainActivity;
import cool.score.android.ui.pc.account.AccountManageActivity;
import cool.score.android.ui.pc.account.EditNameActivity;
import cool.score.android.ui.pc.account.IntroductionActivity;
import cool.score.android.util.ImagePicker;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 53: editing my profile (nickname, gender, intro, city, avatar) and logging out. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    @Test
    public void editMyProfileThenLogOut() throws Exception {
        BackendServer server = TestApp.backend();
        TestApp.login("13800000001", "secret01");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.user_info_layout).performClick();
        Activity anchor = TestApp.follow(main);
        // The settings entry shows only on one's own profile, which loads asynchronously, so its
        // visibility is polled before the click.
        TestApp.waitUntil("own profile", () -> anchor.findViewById(R.id.set_message).isShown());
        anchor.findViewById(R.id.set_message).performClick();
        AccountManageActivity manage = TestApp.follow(anchor);
        assertEquals("Alice", text(manage, R.id.account_name));
        assertEquals("女", text(manage, R.id.account_sex));
        assertEquals("Harbor City", text(manage, R.id.account_city));

        // nickname: too short, taken (server refuses), then a new one after the confirmation
        manage.findViewById(R.id.account_name_container).performClick();
        EditNameActivity name = TestApp.follow(manage);
        assertEquals("Alice", text(name, R.id.editText));
        TestApp.type(name.getWindow().getDecorView(), R.id.editText, "A");
        // A one-letter name is refused locally with a toast, before any confirmation. The next
        // name passes that check, but the server refuses it and the editor stays open.
        shadowOf(name).clickMenuItem(R.id.action_done);
        assertEquals("昵称太短", ShadowToast.getTextOfLatestToast());
        TestApp.type(name.getWindow().getDecorView(), R.id.editText, "Carol");
        confirm(name);
        TestApp.waitUntil("refused", () -> "请求失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(name.isFinishing());
        TestApp.type(name.getWindow().getDecorView(), R.id.editText, "Alicia");
        confirm(name);
        TestApp.waitUntil("renamed", name::isFinishing);
        // The accepted rename ends the editor with RESULT_OK, and the manage screen and
        // AccountModel must already show the new name.
        assertEquals(Activity.RESULT_OK, shadowOf(name).getResultCode());
        assertEquals("Alicia", text(manage, R.id.account_name));
        assertEquals("Alicia", AccountModel.getUserName());

        // gender from the dialog
        manage.findViewById(R.id.account_sex_container).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        // The first item of the gender dialog is picked; the label changes asynchronously, and the
        // server later reports it as gender 1.
        TestApp.waitUntil("gender", () -> "男".equals(text(manage, R.id.account_sex)));

        // intro and city are edited as typed (spaces kept); the result names the field
        edit(manage, R.id.account_intro_container, "编辑简介", "Rivers fan since 2001", "Season ticket holder");
        edit(manage, R.id.account_city_container, "编辑城市", "Harbor City", "East Port");
        assertEquals("Season ticket holder", text(manage, R.id.account_intro));
        assertEquals("East Port", text(manage, R.id.account_city));

        // avatar: gallery, crop, upload, then the profile takes the uploaded picture
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // Storage permission is granted first so that the click opens the chooser dialog; the idle
        // lets the dialog appear before it is read.
        manage.findViewById(R.id.pick_photo).performClick();
        TestApp.idle(100);
        View chooser = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        TestApp.clickable(TestApp.shown(chooser, "从相册选择")).performClick();
        ShadowActivity shadow = shadowOf(manage);
        // A faked gallery result carrying a content Uri makes the screen start the crop action for
        // that picture.
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        Intent crop = shadow.getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // The crop activity never runs, so its output file is created at the path ImagePicker
        // reads, holding a few bytes to upload.
        File cropped = new File(ImagePicker.getCropImageUri().getPath());
        cropped.getParentFile().mkdirs();
        Files.write(cropped.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3, (byte) 0xFF, (byte) 0xD9});
        shadow.receiveResult(crop, Activity.RESULT_OK, null);
        // The avatar becomes a URL containing /files/ only after the upload, so it is polled. The
        // server profile must then hold that URL along with the earlier name, gender and city
        // edits.
        TestApp.waitUntil("avatar", () -> AccountModel.getAccount().getAvatar().contains("/files/"));
        String profile = TestApp.get("/profile");
        assertTrue(profile, profile.contains("\"avatar\":\"" + AccountModel.getAccount().getAvatar() + "\"")
                && profile.contains("\"name\":\"Alicia\"") && profile.contains("\"gender\":1")
                && profile.contains("\"city\":\"East Port\""));

        // The token is kept before logout because the server is then polled until it no longer
        // maps to a user.
        String token = AccountModel.getAccount().getToken();
        manage.findViewById(R.id.settings_logout_button).performClick();
        assertEquals("已退出登录", ShadowToast.getTextOfLatestToast());
        assertTrue(manage.isFinishing());
        assertFalse(AccountModel.isLoggedIn());
        TestApp.waitUntil("token ended", () -> server.userOfToken(token) == null);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Saving a name takes two steps: the done menu item, then the positive button of the dialog it
     * opens.
     */
    private static void confirm(Activity activity) {
        shadowOf(activity).clickMenuItem(R.id.action_done);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** Opens the editor from a row, checks title and old value, saves the new one and hands back the result. */
    private static void edit(AccountManageActivity manage, int row, String title, String old, String value) {
        manage.findViewById(row).performClick();
        IntroductionActivity editor = TestApp.follow(manage);
        assertEquals(title, editor.getTitle().toString());
        assertEquals(old, text(editor, R.id.editText));
        TestApp.type(editor.getWindow().getDecorView(), R.id.editText, value);
        shadowOf(editor).clickMenuItem(R.id.action_done);
        TestApp.waitUntil("saved", editor::isFinishing);
        // The editor's result code and intent are handed to the manage screen with receiveResult.
        // The manage screen's intro and city fields are only checked after this hand-off.
        shadowOf(manage).receiveResult(new Intent(manage, IntroductionActivity.class),
                shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
    }
}
