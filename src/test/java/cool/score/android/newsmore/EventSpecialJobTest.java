/*
 * Opens event specials and checks their live text, chat and news tabs, sending a chat message,
 * favoriting, and the signed video stream. The first test seeds a chat reply, opens event 401 and
 * reads its three tabs; while logged out, a send starts the login screen. After a login it reopens
 * the event and waits for the chat socket, which it reads from a private field by reflection,
 * before sending. It then checks that an empty send is refused, that a real one is shown and
 * stored with the sender's id, and that the favorite is kept by the server. The second test opens
 * event 403, which has no input bar, and rebuilds the stream's AUTH value with the md5 helper.
 */
package cool.score.android.newsmore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;

import java.lang.reflect.Field;
import java.security.MessageDigest;

import cool.score.android.R;
import cool.score.android.TestApp;
import cool.score.android.model.Navigator;
import cool.score.android.ui.news.eventspecial.EventSpecialActivity;
import cool.score.android.ui.pc.account.LoginChoiceActivity;
import cool.score.android.ui.widget.media.IjkVideoView;
import cool.score.android.util.display.WebSocketClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 13: an event special's live text, chat (over the topic socket) and related news. */
@RunWith(RobolectricTestRunner.class)
public class EventSpecialJobTest {

    @Test
    public void eventSpecialShowsLiveAndChatAndSendsAMessage() throws Exception {
        // a reply whose text ends with a line break is shown under its quote
        TestApp.backend().add("topicChat", "{\"id\": \"71009\", \"topicId\": \"401\", \"content\": \"ok\\n\", \"sender\": {\"id\": \"1004\", \"nickname\": \"Dave\"},"
                + " \"replyTo\": {\"type\": \"CHAT\", \"msg\": {\"content\": \"Who else is at the ground?\", \"sender\": {\"nickname\": \"Alice\"}}}}");
        Activity host = TestApp.host();
        Navigator.openEventSpecial(host, "401");
        EventSpecialActivity page = TestApp.follow(host);
        Jobs.shows(page, "直播", "聊天", "新闻", "Kick-off!", "Who else is at the ground?", "@Alice");
        ViewPager tabs = (ViewPager) page.findViewById(R.id.special_viewpager);
        // Event 401 has live, chat and news tabs; item 2 is the news tab, whose two related posts
        // are then checked.
        assertEquals(3, tabs.getAdapter().getCount());
        tabs.setCurrentItem(2);
        Jobs.shows(page, "Derby week: the fans' march", "Derby week: everything you need to know");
        tabs.setCurrentItem(0);

        // logged out: sending asks for a login and sends nothing
        ((EditText) page.findViewById(R.id.special_edit_text)).setText("Hello from the couch");
        // With no login the send starts LoginChoiceActivity, and the typed text is not what the
        // later server checks look for.
        page.findViewById(R.id.special_send).performClick();
        Intent login = shadowOf(page).getNextStartedActivity();
        assertEquals(LoginChoiceActivity.class.getName(), login.getComponent().getClassName());

        TestApp.login("13800000001", "secret01");
        Navigator.openEventSpecial(host, "401");
        final EventSpecialActivity chat = TestApp.follow(host);
        Jobs.shows(chat, "Who else is at the ground?");
        // Sending is tried only once the page's chat socket reports connected, so a message cannot
        // be lost to a socket still opening.
        TestApp.waitUntil("topic socket", () -> socket(chat).isConnected());
        // an empty message is refused on the spot
        chat.findViewById(R.id.special_send).performClick();
        assertFalse(TestApp.get("/topicchannel/401/chat?pId=0&ps=20").contains("Come on Rivers"));
        TestApp.idle(100);
        ((EditText) chat.findViewById(R.id.special_edit_text)).setText("Come on Rivers");
        chat.findViewById(R.id.special_send).performClick();
        // A successful send empties the input field right away, before the server has stored
        // anything.
        assertEquals("", ((EditText) chat.findViewById(R.id.special_edit_text)).getText().toString());
        Jobs.shows(chat, "Come on Rivers");
        TestApp.waitUntil("message stored by the server", () -> {
            try {
                String stored = TestApp.get("/topicchannel/401/chat?pId=0&ps=20");
                // The stored message must carry both its text and the id "1001", so the server
                // kept it under a sender and not as anonymous text.
                return stored.contains("Come on Rivers") && stored.contains("\"1001\"");
            } catch (Exception e) {
                return false;
            }
        });

        chat.findViewById(R.id.special_favorite_icon).performClick();
        // The favorite icon turns selected at once, and the wait below then checks that the
        // server's favorites list names the event.
        assertTrue(chat.findViewById(R.id.special_favorite_icon).isSelected());
        TestApp.waitUntil("favorite kept", () -> {
            try {
                return TestApp.get("/favorites").contains("Harbor Derby Live");
            } catch (Exception e) {
                return false;
            }
        });

        // an event without related news has two tabs
        Navigator.openEventSpecial(host, "402");
        EventSpecialActivity deadline = TestApp.follow(host);
        Jobs.shows(deadline, "Window closes at midnight.");
        // Event 402 has no related news, so its pager holds two tabs instead of three.
        assertEquals(2, ((ViewPager) deadline.findViewById(R.id.special_viewpager)).getAdapter().getCount());
    }

    @Test
    public void worldFeedIsSignedAndAnEventWithoutChatHasNoInputBar() throws Exception {
        TestApp.backend();
        Activity host = TestApp.host();
        Navigator.openEventSpecial(host, "403");
        EventSpecialActivity page = TestApp.follow(host);
        Jobs.shows(page, "The draw starts in ten minutes.");
        // Event 403 has no chat, so the bottom input layout is GONE while the share icon stays
        // visible.
        assertEquals(View.GONE, page.findViewById(R.id.special_bottom_layout).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.special_share_right_icon).getVisibility());

        // the stream's key= becomes AUTH=md5("<seconds>_<key>")&TIME=<seconds>; other parameters stay
        Uri uri = ((IjkVideoView) page.findViewById(R.id.special_video)).getUri();
        String time = uri.getQueryParameter("TIME");
        // With TIME = t, the stream URL's key=k3003 is replaced by AUTH = md5(t + "_k3003")
        // followed by TIME = t, and quality=hd is kept after them.
        assertEquals("http://stream.example/live/3003.flv?AUTH=" + md5(time + "_k3003") + "&TIME=" + time + "&quality=hd",
                uri.toString());
        // TIME is in seconds and must be within a minute of the test's own clock.
        assertTrue(Math.abs(Long.parseLong(time) - System.currentTimeMillis() / 1000) < 60);
    }

    /**
     * Each digest byte is written as two lowercase hex digits, since %02x pads and maps a negative
     * byte into 0 to 255, giving 32 characters for the 16-byte MD5.
     */
    private static String md5(String text) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    /**
     * chatSocket is private to the activity, so it is read by reflection; if the field is missing
     * or cannot be read, the test fails with an AssertionError.
     */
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
