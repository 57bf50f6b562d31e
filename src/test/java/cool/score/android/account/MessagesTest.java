/*
 * Covers two message paths. The first opens the message tabs from the drawer with unread counters
 * planted in NoticeCounter. It reads each tab's adapter through the fragment whose param_type
 * matches and checks which tab opens first, which counters clear and which badges show. The second
 * sends texts in the customer-service chat and reads the copies the backend received. It then
 * fakes the chat kit's send-success broadcast while logged out, so MessageSync keeps the message.
 * After logging in again, a WelcomeActivity start sends the kept message and drops it.
 */
package cool.score.android.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import backend.BackendServer;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.hyphenate.easeui.model.Message;

import cool.score.android.R;
import cool.score.android.TestApp;
import cool.score.android.io.callback.MessageSync;
import cool.score.android.io.model.Feed;
import cool.score.android.model.AccountModel;
import cool.score.android.model.NoticeCounter;
import cool.score.android.receiver.MessageSendSuccessReceiver;
import cool.score.android.ui.MainActivity;
import cool.score.android.ui.group.TopicActivity;
import cool.score.android.ui.guide.WelcomeActivity;
import cool.score.android.ui.pc.ChatActivity;
import cool.score.android.ui.pc.CommentAndMsgActivity;
import cool.score.android.ui.pc.account.LoginChoiceActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Job 54: my messages (replies, @, likes, system) and the customer-service chat. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {

    @Test
    public void drawerOpensTheMessageTabsOnTheUnreadOne() {
        TestApp.backend();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.message).performClick();
        // Logged out, the message entry only starts the login choice screen.
        assertEquals(LoginChoiceActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        TestApp.login("13800000001", "secret01");
        // The comment counter is set to 3 and the @ counter to 2, so page 0 (replies) is expected
        // to open first. Each counter is expected to clear only once its own tab is shown.
        NoticeCounter.setUnreadCount("comment", 3);
        NoticeCounter.setUnreadCount("at", 2);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.message).performClick();
        CommentAndMsgActivity messages = TestApp.follow(main);
        ViewPager pager = (ViewPager) messages.findViewById(R.id.viewpager);
        TabLayout tabs = (TabLayout) messages.findViewById(R.id.tablayout);
        assertEquals("the first tab with unread messages", 0, pager.getCurrentItem());
        // Page 0 holds param_type 1. The server's order is not asserted, so the replies are sorted
        // before they are compared.
        TestApp.waitUntil("replies", () -> contents(messages, 1).size() == 4);
        // replies on my post and to my comments, none of mine
        List<String> replies = contents(messages, 1);
        Collections.sort(replies);
        assertEquals("[@Alice you called it last summer., Agreed, the press was brilliant., "
                + "Best start in years., Too early to tell.]", replies.toString());
        assertTrue(TestApp.texts(messages).contains("  回复了我："));
        // a reply row opens its post
        TestApp.clickable(TestApp.shown(tab(messages, 1), "Best start in years?")).performClick();
        Intent post = shadowOf(messages).getNextStartedActivity();
        assertEquals(TopicActivity.class.getName(), post.getComponent().getClassName());
        assertEquals("9201", post.getStringExtra("param_post_id"));
        // the open tab's counter is read once it has loaded; the @ tab keeps its badge
        assertEquals(0, NoticeCounter.getUnreadCount("comment"));
        // Page 0's indicator is hidden once its counter has been read, while page 1 still shows
        // the planted count of 2.
        assertEquals(View.GONE, tabs.getTabAt(0).getCustomView().findViewById(R.id.tab_indicator).getVisibility());
        TextView badge = (TextView) tabs.getTabAt(1).getCustomView().findViewById(R.id.tab_indicator);
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("2", badge.getText().toString());

        // Showing pager page 1 reads the @ counter and hides its badge. Pages 1, 2 and 3 hold
        // param_types 3, 2 and 4, which is the order contents() is called with.
        pager.setCurrentItem(1);
        assertEquals(0, NoticeCounter.getUnreadCount("at"));
        assertEquals(View.GONE, badge.getVisibility());
        TestApp.waitUntil("mentions", () -> contents(messages, 3).size() == 1);
        assertEquals("@Alice you called it last summer.", contents(messages, 3).get(0));
        pager.setCurrentItem(2);
        TestApp.waitUntil("likes", () -> !contents(messages, 2).isEmpty());
        assertTrue(TestApp.texts(messages).contains("赞了你的帖子"));
        pager.setCurrentItem(3);
        TestApp.waitUntil("system", () -> TestApp.findContaining(pager, "被选为部落精品贴啦") != null);
        // The system tab must hold exactly the two notices addressed to the logged-in user; the
        // notice for another user is left out.
        assertEquals("Dave's notice is not mine", 2, contents(messages, 4).size());
        assertNotNull(TestApp.findContaining(pager, "您的评论“@Dave ...”刚刚获得了10个赞"));
        TestApp.row(TestApp.findContaining(pager, "您的帖子“Best s...”被选为部落精品贴啦")).performClick();
        Intent topic = shadowOf(messages).getNextStartedActivity();
        assertEquals(TopicActivity.class.getName(), topic.getComponent().getClassName());
        assertEquals("9201", topic.getStringExtra("param_post_id"));
    }

    @Test
    public void customerServiceChatCopiesSentMessagesToTheServer() {
        BackendServer server = TestApp.backend();
        TestApp.login("13800000001", "secret01");
        // The babyId value 7 is the chat partner: the chat opens for "score_7" and the server
        // copies carry toId 7, while fromId is the logged-in user 1001.
        NoticeCounter.setUnreadCount("babyId", 7);
        NoticeCounter.setUnreadCount("hx", 3);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.service).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals("score_7", open.getStringExtra("userId"));
        ActivityController<ChatActivity> chat = Robolectric.buildActivity(ChatActivity.class, open).setup();

        // each message sent on the chat screen is shown and copied to the server, with the ids as
        // numbers; an empty input sends nothing
        View send = TestApp.shown(chat.get(), "发送");
        EditText input = TestApp.find(chat.get().getWindow().getDecorView(), EditText.class);
        // This first click is made with an empty input and must send nothing, so three clicks give
        // only two copies.
        send.performClick();
        input.setText("Hello there");
        send.performClick();
        input.setText("Anyone?");
        send.performClick();
        // Copies reach the server asynchronously, so the backend's stored messages for user 1001
        // are polled as a JSON array until both are there.
        TestApp.waitUntil("copied", () -> JsonParser.parseString(server.imMessages("1001")).getAsJsonArray().size() == 2);
        assertTrue(TestApp.texts(chat.get()).contains("Hello there\nAnyone?\n"));
        JsonObject copy = JsonParser.parseString(server.imMessages("1001")).getAsJsonArray().get(0).getAsJsonObject();
        assertEquals(1001, copy.get("fromId").getAsInt());
        assertEquals(7, copy.get("toId").getAsInt());
        assertEquals("txt", copy.getAsJsonArray("content").get(0).getAsJsonObject().get("type").getAsString());
        // Pausing the chat screen must clear the hx unread counter.
        chat.pause();
        assertEquals("leaving the chat reads it", 0, NoticeCounter.getUnreadCount("hx"));

        // refused (logged out): kept on the device, and sent by the next start once logged in
        AccountModel.clearAccount();
        // With the account cleared, the faked send must be refused and kept in MessageSync's local
        // store as its only message.
        sent("m2", "Are you there?");
        TestApp.waitUntil("kept", () -> MessageSync.getAllMessages().size() == 1);
        TestApp.login("13800000001", "secret01");
        // Starting WelcomeActivity after logging in again sends the kept message. Once the server
        // has it, the local copy is dropped, which leaves three copies in all and none under user
        // 1003.
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        TestApp.waitUntil("resent", () -> server.imMessages("1001").contains("Are you there?"));
        TestApp.waitUntil("dropped", () -> MessageSync.getAllMessages().isEmpty());
        JsonArray all = JsonParser.parseString(server.imMessages("1001")).getAsJsonArray();
        assertEquals(3, all.size());
        assertFalse(server.imMessages("1003").contains("Hello"));
    }

    /** The contents of the messages one tab (param_type 1 reply, 2 like, 3 @, 4 system) holds. */
    private static List<String> contents(CommentAndMsgActivity messages, int type) {
        List<String> out = new ArrayList<>();
        View tab = tab(messages, type);
        // A tab whose fragment view does not exist yet gives an empty list instead of failing, so
        // waitUntil can poll the size before the page is made.
        if (tab != null) {
            for (Object feed : Accounts.items(tab)) {
                out.add(((Feed) feed).getContent());
            }
        }
        return out;
    }

    /** The view of the messages tab of this param_type, or null while it is not made. */
    private static View tab(CommentAndMsgActivity messages, int type) {
        for (Fragment f : messages.getSupportFragmentManager().getFragments()) {
            // Only fragments with a view count, so a page the ViewPager has not made, or has
            // destroyed, is treated as missing.
            if (f.getView() != null && f.getArguments().getInt("param_type") == type) {
                return f.getView();
            }
        }
        return null;
    }

    /** What the chat kit broadcasts once a message is sent. */
    private static void sent(String id, String text) {
        // The ids use the "score_" plus user id form, from user 1001 to partner 7. The Intent
        // names MessageSendSuccessReceiver as its component, so the broadcast goes to that
        // receiver.
        Message message = new Message(null, id, "score_1001", "score_7", "txt", text, System.currentTimeMillis());
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(RuntimeEnvironment.getApplication(),
                MessageSendSuccessReceiver.class).putExtra("message", message));
    }
}
