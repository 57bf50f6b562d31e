package cool.score.android.newsmore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.EditText;

import java.lang.reflect.Field;

import cool.score.android.R;
import cool.score.android.TestApp;
import cool.score.android.model.Navigator;
import cool.score.android.ui.news.eventspecial.EventSpecialActivity;
import cool.score.android.ui.pc.account.LoginChoiceActivity;
import cool.score.android.util.display.WebSocketClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 13: an event special's live text, chat (over the topic socket) and related news. */
@RunWith(RobolectricTestRunner.class)
public class EventSpecialJobTest {

    @Test
    public void eventSpecialShowsLiveAndChatAndSendsAMessage() throws Exception {
        TestApp.backend();
        Activity host = Jobs.host();
        Navigator.openEventSpecial(host, "401");
        EventSpecialActivity page = TestApp.follow(host);
        Jobs.shows(page, "直播", "聊天", "新闻", "Kick-off!", "Who else is at the ground?");
        assertEquals(3, ((ViewPager) page.findViewById(R.id.special_viewpager)).getAdapter().getCount());

        // logged out: sending asks for a login and sends nothing
        ((EditText) page.findViewById(R.id.special_edit_text)).setText("Hello from the couch");
        page.findViewById(R.id.special_send).performClick();
        Intent login = shadowOf(page).getNextStartedActivity();
        assertEquals(LoginChoiceActivity.class.getName(), login.getComponent().getClassName());

        TestApp.login("13800000001", "secret01");
        Navigator.openEventSpecial(host, "401");
        final EventSpecialActivity chat = TestApp.follow(host);
        Jobs.shows(chat, "Who else is at the ground?");
        TestApp.waitUntil("topic socket", () -> socket(chat).isConnected());
        // an empty message is refused on the spot
        chat.findViewById(R.id.special_send).performClick();
        assertFalse(Jobs.get("/topicchannel/401/chat?pId=0&ps=20").contains("Come on Rivers"));
        ((EditText) chat.findViewById(R.id.special_edit_text)).setText("Come on Rivers");
        chat.findViewById(R.id.special_send).performClick();
        Jobs.shows(chat, "Come on Rivers");
        TestApp.idle(2000);
        System.out.println("DBG connected=" + socket(chat).isConnected() + " " + Jobs.get("/topicchannel/401/chat?pId=0&ps=20"));
        socket(chat).send("topic_sendMsg,topic401," + cool.score.android.model.AccountModel.getAccount().getToken() + ",{\"content\":\"direct\"}");
        TestApp.idle(2000);
        System.out.println("DBG2 " + Jobs.get("/topicchannel/401/chat?pId=0&ps=20"));
        System.out.println("DBG3 " + cool.score.android.io.model.EventSpecialChatMessage.getMessage("401", new cool.score.android.io.model.EventSpecialChatMessage()));
        TestApp.waitUntil("message stored by the server", () -> {
            try {
                String stored = Jobs.get("/topicchannel/401/chat?pId=0&ps=20");
                return stored.contains("Come on Rivers") && stored.contains("\"1001\"");
            } catch (Exception e) {
                return false;
            }
        });

        // an event without related news has two tabs
        Navigator.openEventSpecial(host, "402");
        EventSpecialActivity deadline = TestApp.follow(host);
        Jobs.shows(deadline, "Window closes at midnight.");
        assertEquals(2, ((ViewPager) deadline.findViewById(R.id.special_viewpager)).getAdapter().getCount());
    }

    private static WebSocketClient socket(EventSpecialActivity page) {
        try {
            Field f = EventSpecialActivity.class.getDeclaredField("chatSocket");
            f.setAccessible(true);
            return (WebSocketClient) f.get(page);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
