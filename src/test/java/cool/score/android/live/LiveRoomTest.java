/*
 * Robolectric tests play a viewer in live rooms against the test backend. In the first test, a
 * logged-in viewer chats, likes, shares and follows in show 3001 while a backend peer watches the
 * traffic. The test then reports the anchor twice and ends when the anchor finishes the show on
 * the server. The second test, with no login, plays a replay with its stored chat, follows the
 * redirect for an anchor on air and for one who is not, and tries to send a line. In places the
 * shared Volley queue is stopped to hold an answer until the room has been backgrounded.
 */
package cool.score.android.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import backend.BackendServer;

import cool.score.android.R;
import cool.score.android.TestApp;
import cool.score.android.model.Navigator;
import cool.score.android.ui.common.SingleFragmentActivity;
import cool.score.android.ui.live.AnchorActivity;
import cool.score.android.ui.live.LiveFinishActivity;
import cool.score.android.ui.live.LiveListFragment;
import cool.score.android.ui.live.LivingActivity;
import cool.score.android.ui.pc.account.LoginChoiceActivity;
import cool.score.android.util.network.VolleyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 39: watching a live show (chat, likes, following the anchor), a replay, and the redirect. */
@RunWith(RobolectricTestRunner.class)
public class LiveRoomTest {

    @Test
    public void chatLikeAndFollowInALiveRoomUntilTheAnchorEndsIt() throws Exception {
        BackendServer server = TestApp.backend();
        // Carol (user 1003) is the viewer in the first test.
        TestApp.login("13800000003", "secret03");
        SingleFragmentActivity tabs = LiveScreens.liveTabs();
        final View hot = LiveScreens.page(tabs, LiveListFragment.class, 1);
        TestApp.waitUntil("the hot shows", () -> TestApp.texts(hot).contains("Derby build-up live"));
        LiveScreens.tapRow(hot, "Derby build-up live");
        ActivityController<LivingActivity> controller = LiveScreens.next(tabs);
        final LivingActivity room = controller.get();
        // The room header starts with the anchor's name, 1280 online, the follow button and a
        // charm value of 320.
        TestApp.waitUntil("the room", () -> TestApp.texts(room).contains("已连接")
                && TestApp.texts(room).startsWith("Bob Live\n1280 人在线\n关注\n魅力值 320\n"));
        // Dave joins show 3001 as a backend peer to see what the room broadcasts and to send a
        // line into it.
        LiveScreens.Peer dave = LiveScreens.Peer.join(server, "3001", "1004");

        // Carol's line reaches the room; Dave's comes back to her screen
        ((EditText) room.findViewById(R.id.input)).setText("hello room");
        LiveScreens.tap(room.findViewById(R.id.send));
        // Carol's line reaches the room with her user id, 1003, in the header.
        TestApp.waitUntil("the relay", () -> dave.heard("show_sendmsg,show3001,1003,") && dave.heard("hello room"));
        dave.send("show_sendmsg,show3001,1004,{\"userId\":\"1004\",\"nickname\":\"Dave\",\"message\":\"nice pass\"}");
        TestApp.waitUntil("Dave's line", () -> TestApp.texts(room).contains("Dave nice pass"));
        // The chat keeps arrival order: the connected line, then Carol's line, then Dave's.
        assertTrue(TestApp.texts(room), TestApp.texts(room).contains("已连接\nCarol hello room\nDave nice pass\n"));

        // a like: counted at once, said once in the chat, and sent to the room's count
        LiveScreens.tap(room.findViewById(R.id.root));
        assertEquals("301", ((TextView) room.findViewById(R.id.like_count)).getText().toString());
        assertTrue(TestApp.texts(room), TestApp.texts(room).contains("Carol 点了个赞"));
        // The room's count is updated to 301 for the other viewers too.
        TestApp.waitUntil("the room's like count", () -> dave.heard("\"likeCount\":301"));

        // a share (QQ; the share stand-in reports success) is told to the room
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        LiveScreens.tap(room.findViewById(R.id.share));
        LiveScreens.tap(ShadowDialog.getLatestDialog().findViewById(R.id.qq));
        TestApp.waitUntil("the share", () -> dave.heard("分享了直播"));
        assertTrue(TestApp.texts(room), TestApp.texts(room).contains("Carol 分享了直播"));

        // follow the anchor; the push switch then turns on the show notice
        LiveScreens.tap(room.findViewById(R.id.attention));
        // The follow button is hidden once the follow succeeds, and the push dialog is the latest
        // dialog.
        TestApp.waitUntil("the follow", () -> room.findViewById(R.id.attention).getVisibility() == View.GONE);
        Dialog push = ShadowDialog.getLatestDialog();
        assertEquals("已关注 Bob Live", ((TextView) push.findViewById(R.id.push_title)).getText().toString());
        // (the answer comes once the room is in the background, its state saved: the queue holds it)
        VolleyManager.getRequestQueue().stop();
        LiveScreens.tap(push.findViewById(R.id.push_on));
        controller.pause().saveInstanceState(new Bundle()).stop();
        VolleyManager.getRequestQueue().start();
        // The answer still arrives after the room has been backgrounded with its state saved, and
        // it shows its toast.
        TestApp.waitUntil("the notice switch", () -> "已开启开播提醒".equals(ShadowToast.getTextOfLatestToast()));
        controller.start().resume();
        TestApp.idle(100);
        // After the room resumes, the push dialog is no longer showing.
        assertFalse(push.isShowing());
        String relation = LiveScreens.get(server, "/user/1002/isAttention", "13800000003", "secret03");
        // The server records both the follow (status 1) and the show notice (showNotify 1).
        assertTrue(relation, relation.contains("\"status\":1") && relation.contains("\"showNotify\":1"));

        // the anchor's card: followed, notice on; a report is taken once
        LiveScreens.tap(room.findViewById(R.id.profile_zone));
        Dialog card = ShadowDialog.getLatestDialog();
        // The card loads the follow relation asynchronously, so the test waits for its push tip
        // before checking it.
        TestApp.waitUntil("the card", () -> "开播提醒已开启".equals(((TextView) card.findViewById(R.id.live_push_tip)).getText().toString()));
        assertEquals("已关注", ((TextView) card.findViewById(R.id.follow_action)).getText().toString());
        // The same report is made twice with list item 2: the first is taken, and the second is
        // answered as already made.
        for (String answer : new String[]{"举报成功", "你已经举报过了"}) {
            LiveScreens.tap(card.findViewById(R.id.accuse));
            ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 2, 2);
            TestApp.waitUntil("the report", () -> answer.equals(ShadowToast.getTextOfLatestToast()));
        }
        card.dismiss();

        // the anchor ends the show: the room hands over to the finish screen
        LiveScreens.post(server, "/show/finish", "13800000002", "secret02", "showId=3001");
        TestApp.waitUntil("the end", room::isFinishing);
        LiveFinishActivity finish = LiveScreens.<LiveFinishActivity>next(room).get();
        TestApp.waitUntil("the finish screen", () -> TestApp.texts(finish).contains("已关注"));
        // The finish screen totals the show's 1280 viewers and 301 likes, and it shows the anchor
        // as still followed.
        assertTrue(TestApp.texts(finish), TestApp.texts(finish).contains("直播已结束\nBob Live\n1280 人看过\n301 赞\n已关注\n"));
        controller.pause().stop().destroy();
        dave.close();
    }

    @Test
    public void aReplayWithItsChatTheRedirectAndSendingWithoutALogin() {
        // No one logs in here, which the send check at the end relies on.
        TestApp.backend();
        // a replay from the anchor's page: the room's chat comes back at its second
        final AnchorActivity anchor = LiveScreens.<AnchorActivity>open(l -> Navigator.openAnchor(l, "1002")).get();
        TestApp.waitUntil("the shows", () -> TestApp.find(anchor.getWindow().getDecorView(), "Round one review") != null);
        LiveScreens.tapRow(anchor.getWindow().getDecorView(), "Round one review");
        ActivityController<LivingActivity> replay = LiveScreens.next(anchor);
        // A replay plays back the room's stored chat lines.
        TestApp.waitUntil("the replay's chat", () -> TestApp.texts(replay.get()).contains("Dave Show the pressing clip again"));
        String shown = TestApp.texts(replay.get());
        assertTrue(shown, shown.contains("2100 人看过"));
        // The stored lines appear in their original order, Alice's before Dave's.
        assertTrue(shown, shown.indexOf("Alice Great review!") < shown.indexOf("Dave Show the pressing clip again"));
        // A replay has no chat input but shows its progress bar.
        assertEquals(View.GONE, replay.get().findViewById(R.id.input).getVisibility());
        assertEquals(View.VISIBLE, replay.get().findViewById(R.id.progress_zone).getVisibility());
        replay.pause().stop().destroy();

        // the redirect: an anchor on air opens the room, one who is not the anchor's page
        ActivityController<?> redirect = LiveScreens.open(l -> Navigator.openRedirectLiveAnchor(l, "1002"));
        TestApp.waitUntil("the redirect", redirect.get()::isFinishing);
        ActivityController<LivingActivity> live = LiveScreens.next(redirect.get());
        assertEquals("1002", live.getIntent().getStringExtra("param_anchor_id"));
        TestApp.waitUntil("the room", () -> TestApp.texts(live.get()).contains("已连接"));
        assertTrue(TestApp.texts(live.get()), TestApp.texts(live.get()).startsWith("Bob Live\n1280 人在线\n"));
        // For anchor 1003, who is not on air, the redirect opens the anchor's page instead.
        ActivityController<?> other = LiveScreens.open(l -> Navigator.openRedirectLiveAnchor(l, "1003"));
        TestApp.waitUntil("the redirect", other.get()::isFinishing);
        assertEquals(AnchorActivity.class.getName(), shadowOf(other.get()).getNextStartedActivity().getComponent().getClassName());

        // without a login a line is not sent: the login screen instead
        ((EditText) live.get().findViewById(R.id.input)).setText("hi");
        LiveScreens.tap(live.get().findViewById(R.id.send));
        // Without a login, send opens the login screen, and the typed text stays in the input.
        assertEquals(LoginChoiceActivity.class.getName(), shadowOf(live.get()).getNextStartedActivity().getComponent().getClassName());
        assertEquals("hi", ((EditText) live.get().findViewById(R.id.input)).getText().toString());
        live.pause().stop().destroy();
    }
}
