/*
 * Two tests cover the host side of live shows. In the first, the menu entry refuses a logged-in
 * user twice, once to bind a phone and once to share, and then leads into show setup. The test
 * then goes on air, mutes a viewer through two backend peers, ends the show and deletes the
 * replay. The second test tries the entry with no login, with a token the server has forgotten and
 * as an existing anchor. It then checks the create-failure dialog and that screens destroyed while
 * their requests wait in the stopped Volley queue show no dialog when those requests are answered.
 */
package cool.score.android.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import backend.BackendServer;

import cool.score.android.R;
import cool.score.android.TestApp;
import cool.score.android.model.AccountModel;
import cool.score.android.ui.common.SingleFragmentActivity;
import cool.score.android.ui.live.LiveApplyActivity;
import cool.score.android.ui.live.LiveFinishActivity;
import cool.score.android.ui.live.LiveShareActivity;
import cool.score.android.ui.live.LiveStartActivity;
import cool.score.android.ui.live.LivingRecordActivity;
import cool.score.android.ui.pc.account.LoginChoiceActivity;
import cool.score.android.util.ImagePicker;
import cool.score.android.util.network.VolleyManager;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 41: becoming a host (bind a phone, share), setting up a show, broadcasting, finishing. */
@RunWith(RobolectricTestRunner.class)
public class LiveHostTest {

    @Test
    public void bindSharePrepareBroadcastAndFinishAShow() throws Exception {
        BackendServer server = TestApp.backend();
        TestApp.login("13800000001", "secret01");
        // The permissions are granted up front so that the setup and recording screens' permission
        // checks pass without prompts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_STATE);
        SingleFragmentActivity tabs = LiveScreens.liveTabs();

        // Alice has no bound phone: the server refuses, the app asks her to bind one
        shadowOf(tabs).clickMenuItem(R.id.action_live_entry);
        // The refusal comes back from the server as a started activity, so the wait is on the next
        // started intent.
        TestApp.waitUntil("the refusal", () -> shadowOf(tabs).peekNextStartedActivity() != null);
        LiveApplyActivity apply = LiveScreens.<LiveApplyActivity>next(tabs).get();
        // her login phone is taken as it is; the rules must be accepted first
        assertEquals("13800000001", ((EditText) apply.findViewById(R.id.mobile)).getText().toString());
        // The login phone is used as it is, so no captcha is asked for.
        assertEquals(View.GONE, apply.findViewById(R.id.captcha_zone).getVisibility());
        // Next stays disabled until the protocol box is checked.
        assertFalse(apply.findViewById(R.id.next).isEnabled());
        ((CheckBox) apply.findViewById(R.id.protocol)).setChecked(true);
        LiveScreens.tap(apply.findViewById(R.id.next));
        // The apply screen finishes once the binding succeeds, and it starts the share screen.
        TestApp.waitUntil("the phone bound", apply::isFinishing);
        assertEquals(LiveShareActivity.class.getName(), shadowOf(apply).getNextStartedActivity().getComponent().getClassName());

        // without a share yet, asking again goes to the share screen; sharing unlocks hosting
        shadowOf(tabs).clickMenuItem(R.id.action_live_entry);
        // The entry is asked again: with a bound phone but no share yet, the answer is the share
        // screen.
        TestApp.waitUntil("the second refusal", () -> shadowOf(tabs).peekNextStartedActivity() != null);
        LiveShareActivity share = LiveScreens.<LiveShareActivity>next(tabs).get();
        LiveScreens.tap(share.findViewById(R.id.qq));
        TestApp.waitUntil("the share counted", share::isFinishing);
        // A counted share finishes the share screen, which then opens show setup.
        LiveStartActivity start = LiveScreens.<LiveStartActivity>next(share).get();
        // A one-element array lets the wait lambda below read the show id once it is assigned.
        final String[] showId = new String[1];

        // the title and the cover are required
        TestApp.waitUntil("the show created", () -> !ShadowDialog.getLatestDialog().isShowing());
        // The title is checked before the cover: the first tap fails on the empty title, and the
        // second fails on the missing cover.
        LiveScreens.tap(start.findViewById(R.id.start));
        assertEquals("请输入直播标题", ShadowToast.getTextOfLatestToast());
        ((EditText) start.findViewById(R.id.input_name)).setText("My first show");
        LiveScreens.tap(start.findViewById(R.id.start));
        assertEquals("请选择封面", ShadowToast.getTextOfLatestToast());
        // a cover from the gallery, cropped, uploaded
        LiveScreens.tap(start.findViewById(R.id.cover_zone));
        LiveScreens.tap(ShadowDialog.getLatestDialog().findViewById(R.id.pick_photo));
        ShadowActivity.IntentForResult pick = shadowOf(start).getNextStartedActivityForResult();
        // Returning a gallery image URI makes the screen start a crop request.
        shadowOf(start).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/7")));
        ShadowActivity.IntentForResult crop = shadowOf(start).getNextStartedActivityForResult();
        assertEquals(303, crop.requestCode);
        // No cropper runs here, so the test writes the crop output file itself at the path
        // ImagePicker reports, with a few bytes for the upload.
        File cropped = new File(ImagePicker.getCropImageUri().getPath());
        cropped.getParentFile().mkdirs();
        Files.write(cropped.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3});
        shadowOf(start).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
        // Start is enabled again only once the cropped cover has been taken, so the wait covers
        // the upload.
        TestApp.waitUntil("the cover", () -> start.findViewById(R.id.start).isEnabled());
        LiveScreens.tap(start.findViewById(R.id.back));
        LiveScreens.tap(start.findViewById(R.id.start));

        // on air: the server starts the show and hands the push URL to the camera's encoder
        ActivityController<LivingRecordActivity> controller = LiveScreens.next(start);
        LivingRecordActivity record = controller.get();
        showId[0] = controller.getIntent().getStringExtra("param_live_id");
        assertEquals("My first show", controller.getIntent().getStringExtra("param_live_title"));
        // The cover is an uploaded file served from the test server's /files/ path.
        assertTrue(controller.getIntent().getStringExtra("param_live_cover").startsWith(server.url() + "/files/"));
        assertEquals(1, controller.getIntent().getIntExtra("param_live_camera_type", -1));
        // Waits for both the static push URL built from the show id and a record clock of at least
        // two seconds. The clock text is zero-padded, so string order matches time order, for
        // example "00:00:03" compared with "00:00:02" gives a positive result.
        TestApp.waitUntil("on air", () -> ("rtmp://stream.example/live/" + showId[0]).equals(LivingRecordActivity.m_purl)
                && ((TextView) record.findViewById(R.id.recordclock)).getText().toString().compareTo("00:00:02") >= 0);
        assertNotNull(record.m_camera);
        // The new show is read through another user's login, and it must come before "Late night
        // football" in the latest list.
        String latest = LiveScreens.get(server, "/show/latest", "13800000004", "secret04");
        assertTrue(latest, latest.contains("\"title\":\"My first show\",\"image\":\"" + server.url() + "/files/")
                && latest.indexOf("My first show") < latest.indexOf("Late night football"));
        // the camera can be switched on air
        LiveScreens.tap(record.findViewById(R.id.switch_camera));
        // After the switch a camera is still held.
        assertNotNull(record.m_camera);

        // the host mutes a viewer from his line: the viewer alone is told, his next line is dropped
        LiveScreens.Peer dave = LiveScreens.Peer.join(server, showId[0], "1004");
        LiveScreens.Peer eve = LiveScreens.Peer.join(server, showId[0], "1005");
        dave.send("show_sendmsg,show" + showId[0] + ",1004,{\"userId\":\"1004\",\"nickname\":\"Dave\",\"message\":\"first!\"}");
        TestApp.waitUntil("Dave's line", () -> TestApp.texts(record).contains("Dave first!"));
        // Tapping Dave's chat row opens his card, where the mute action sits.
        LiveScreens.tapRow(record.getWindow().getDecorView(), "Dave first!");
        TestApp.waitUntil("Dave's card", () -> TestApp.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Dave") != null);
        LiveScreens.tap(ShadowDialog.getLatestDialog().findViewById(R.id.shut_up));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Only Dave is told of the mute, with 600000 ms remaining, which is ten minutes.
        TestApp.waitUntil("the mute", () -> dave.heard("show_inform,show" + showId[0] + ",1004,{\"mute\":{\"muteRemainingMillis\":600000}}"));
        dave.send("show_sendmsg,show" + showId[0] + ",1004,{\"userId\":\"1004\",\"nickname\":\"Dave\",\"message\":\"second\"}");
        // Dave's second show_inform message is the answer to his muted line, so the count reaches
        // 2.
        TestApp.waitUntil("the refusal", () -> dave.received.stream().filter(m -> m.startsWith("show_inform")).count() == 2);
        // The idle gives the room time to deliver anything to Eve before the negative checks
        // below.
        TestApp.idle(500);
        // Eve got Dave's first line but neither the mute notice nor his second line.
        assertTrue(!eve.heard("show_inform") && !eve.heard("second") && eve.heard("first!"));
        assertTrue(!TestApp.texts(record).contains("Dave second"));

        // finishing: the room is told, the anchor sees the finish screen and deletes the replay
        LiveScreens.tap(record.findViewById(R.id.close));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestApp.idle(300);
        // Confirming the close dialog finishes the recording screen and opens the finish screen.
        assertTrue(record.isFinishing());
        LiveFinishActivity finish = LiveScreens.<LiveFinishActivity>next(record).get();
        controller.pause().stop().destroy();
        // The room's end notice with isFinish true is awaited after the recording screen is
        // destroyed.
        TestApp.waitUntil("the show ended", () -> dave.heard("\"isFinish\":true"));
        // A show with no viewers and no likes shows 0 for both, and then the delete-replay action.
        assertTrue(TestApp.texts(finish), TestApp.texts(finish).contains("直播已结束\nAlice\n0 人看过\n0 赞\n删除回放\n"));
        LiveScreens.tap(TestApp.find(finish.getWindow().getDecorView(), "删除回放"));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming the delete finishes the finish screen and shows the success toast.
        TestApp.waitUntil("the replay deleted", finish::isFinishing);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        String shows = LiveScreens.get(server, "/user/1001/show?pageMode=time&b=0", "13800000004", "secret04");
        // After the delete, the host's show list comes back with empty data.
        assertTrue(shows, shows.contains("\"data\":[]"));
        dave.close();
        eve.close();
    }

    @Test
    public void hostingNeedsAValidLoginAndAnAnchorStartsAtOnce() throws Exception {
        BackendServer server = TestApp.backend();
        SingleFragmentActivity tabs = LiveScreens.liveTabs();
        // no login: the login screen
        shadowOf(tabs).clickMenuItem(R.id.action_live_entry);
        // With no login the entry goes straight to the login screen, with nothing to wait for.
        assertEquals(LoginChoiceActivity.class.getName(), shadowOf(tabs).getNextStartedActivity().getComponent().getClassName());

        // a login the server no longer knows: the token-invalid dialog offers the login
        TestApp.login("13800000002", "secret02");
        // Resetting the backend makes it forget the token of the login just made.
        server.reset();
        shadowOf(tabs).clickMenuItem(R.id.action_live_entry);
        TestApp.waitUntil("the refusal", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog invalid = (AlertDialog) ShadowDialog.getLatestDialog();
        // The dialog's message is the app's token-invalid string.
        assertEquals(tabs.getString(R.string.pc_token_invalidate), ((TextView) invalid.findViewById(android.R.id.message)).getText().toString());
        invalid.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestApp.idle(100);
        // The dialog's positive button leads to the login screen.
        assertEquals(LoginChoiceActivity.class.getName(), shadowOf(tabs).getNextStartedActivity().getComponent().getClassName());

        // Bob is an anchor with a bound phone and shares: straight to the show's setup
        final String stale = AccountModel.getAccount().getToken();
        TestApp.login("13800000002", "secret02");
        TestApp.waitUntil("the new login", () -> !stale.equals(AccountModel.getAccount().getToken()));
        shadowOf(tabs).clickMenuItem(R.id.action_live_entry);
        // An anchor with a bound phone and a share is not refused, and the entry opens show setup
        // at once.
        TestApp.waitUntil("the show", () -> shadowOf(tabs).peekNextStartedActivity() != null);
        Intent setup = shadowOf(tabs).getNextStartedActivity();
        assertEquals(LiveStartActivity.class.getName(), setup.getComponent().getClassName());
        // The setup intent carries a non-empty show id, a bitrate of 800 and a 640 × 360 preview.
        assertTrue(setup.getStringExtra("param_live_id").length() > 0);
        assertEquals(800, setup.getIntExtra("param_live_bitrate", 0));
        assertEquals(640, setup.getIntExtra("param_live_preview_width", 0));
        assertEquals(360, setup.getIntExtra("param_live_preview_height", 0));

        // Alice has no bound phone, so her show can't be created: back doesn't close the failure
        // dialog, which only offers a retry or leaving
        TestApp.login("13800000001", "secret01");
        // The permissions are granted again because the setup screen is built directly here, not
        // through the entry.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_STATE);
        // Built with no intent, the screen asks the server to create a show for the logged-in
        // user, which fails for her.
        Robolectric.buildActivity(LiveStartActivity.class).setup();
        TestApp.waitUntil("the failure", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        // The failure dialog cannot be cancelled, so back does not close it.
        assertFalse(shadowOf(ShadowDialog.getLatestDialog()).isCancelable());
        // a screen left while its create request or its cover upload is on its way (the queue
        // holds them) hears no more of them
        ShadowDialog.reset();
        // Stopping the request queue holds each request made from here on until the queue starts
        // again below.
        VolleyManager.getRequestQueue().stop();
        // Built with the earlier setup intent, this screen already has a show id, so only its
        // cover upload is queued.
        ActivityController<LiveStartActivity> left = Robolectric.buildActivity(LiveStartActivity.class, setup).setup();
        LiveScreens.tap(left.get().findViewById(R.id.cover_zone));
        LiveScreens.tap(ShadowDialog.getLatestDialog().findViewById(R.id.pick_photo));
        ShadowActivity.IntentForResult pick = shadowOf(left.get()).getNextStartedActivityForResult();
        shadowOf(left.get()).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/7")));
        shadowOf(left.get()).receiveResult(shadowOf(left.get()).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent());
        // The screen is destroyed while its upload is still held in the queue.
        left.pause().stop().destroy();
        // Built with no intent, this screen queues a create request and is destroyed before it is
        // answered.
        ActivityController<LiveStartActivity> creating = Robolectric.buildActivity(LiveStartActivity.class).setup();
        creating.pause().stop().destroy();
        // Restarting the queue lets both held requests run and answer after their screens are
        // gone.
        VolleyManager.getRequestQueue().start();
        TestApp.idle(1000);
        // No AlertDialog appears from the late answers.
        assertFalse(ShadowDialog.getLatestDialog() instanceof AlertDialog);
    }
}
