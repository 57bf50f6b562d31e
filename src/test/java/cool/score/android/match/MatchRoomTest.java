/*
 * Robolectric tests for the match page, its live score and its chat room. `open()` starts
 * `MatchActivity` the way the app does, through `Navigator` from a throwaway caller activity, and
 * returns the started page after a short idle. The tests then poll for shown texts through
 * `MatchScreens.await`. The chat test also joins the room as a second user through `Peer`, a raw
 * WebSocket client. `Peer` records every frame the server pushes, so the test can check what the
 * page sent and push a message the page must show. `get()` reads a backend path over HTTP so a
 * message's storage can be checked.
 */
package cool.score.android.match;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.java_websocket.handshake.ServerHandshake;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.InputStream;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.CopyOnWriteArrayList;

import backend.BackendServer;

import cool.score.android.R;
import cool.score.android.TestApp;
import cool.score.android.model.AccountModel;
import cool.score.android.model.Navigator;
import cool.score.android.ui.match.MatchActivity;
import cool.score.android.ui.pc.account.LoginChoiceActivity;

/** Jobs 31 and 32: the match page with its live score socket, and the match chat room. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class MatchRoomTest {

    @Test
    public void matchPageShowsHeaderTabsReportAndLiveScore() {
        // The backend is started before `open()`, so the page has a server to load from as soon as
        // it is created.
        TestApp.backend();
        MatchActivity page = open("7004");
        MatchScreens.await(page, "英超 Round 2");
        MatchScreens.await(page, "Westfield Town");
        // Each of the six tab titles must appear; `await` polls for each in turn.
        for (String tab : new String[]{"聊球", "赛况", "阵容", "数据", "专家", "指数"}) {
            MatchScreens.await(page, tab);
        }
        // the score line is only written from the socket's publish frame
        View header = page.findViewById(R.id.match_header);
        // The score is polled rather than asserted, since it arrives over the socket some time
        // after the page opens. The constant is on the left, so a still-null text just counts as
        // not yet.
        TestApp.waitUntil("the live score", () -> "1 - 1".equals(TestApp.text(header, R.id.score)));
        // Read only after the score has appeared, so the clock text can be asserted directly.
        assertEquals("Live40'", TestApp.text(header, R.id.playing_time));

        // the report tab: timeline, statistics, the match's expert tips and news
        MatchScreens.await(page, "Shots");
        MatchScreens.await(page, "Reed");
        MatchScreens.await(page, "Moss");
        MatchScreens.await(page, "Free pick: derby draw");
        MatchScreens.await(page, "Preview: Westfield host the leaders");
    }

    @Test
    public void superLivePageSharesAndPlaysItsVideoSources() {
        TestApp.backend();
        // Match 7202 opens in its super-live form, a live text page with the chat panel below it.
        MatchActivity page = open("7202");
        // a super-live match opens on its live text page with the chat panel under it
        MatchScreens.await(page, "直播");
        MatchScreens.await(page, "Golden Cranes球迷");
        page.findViewById(R.id.share).performClick();
        TestApp.idle(300);
        // The share sheet is a fragment tagged "share". Popping the back stack right away closes
        // it before the video part starts.
        assertNotNull(page.getSupportFragmentManager().findFragmentByTag("share"));
        page.getSupportFragmentManager().popBackStackImmediate();

        View play = page.findViewById(R.id.play);
        // The play icon only becomes visible some time after the page opens, so it is awaited
        // before the click.
        TestApp.waitUntil("the video icon", () -> play.getVisibility() == View.VISIBLE);
        play.performClick();
        TestApp.idle(300);
        // The video sources list is a `DialogFragment` tagged "videoLive". Its rows sit in the
        // dialog's own window, so texts are searched from that window's decor view, not from the
        // activity's.
        DialogFragment sources = (DialogFragment) page.getSupportFragmentManager().findFragmentByTag("videoLive");
        View list = sources.getDialog().getWindow().getDecorView();
        assertNotNull(TestApp.find(list, "Partner site"));
        // The row's text view is not the clickable view, so the click goes to its parent.
        View stream = TestApp.find(list, "Stream A");
        ((View) stream.getParent()).performClick();
        TestApp.idle(300);
        assertEquals(View.VISIBLE, page.findViewById(R.id.video_container).getVisibility());
    }

    @Test
    public void unknownMatchShowsTheEmptyPage() {
        TestApp.backend();
        // Match 9999 is not known to the backend, so the page shows its empty text and holds no
        // match.
        MatchActivity page = open("9999");
        MatchScreens.await(page, "暂无数据");
        assertNull(page.getMatch());
    }

    @Test
    public void chatNeedsLoginThenSendsAndReceivesThroughTheRoom() throws Exception {
        // The server handle is kept for the `Peer` socket and for the HTTP read of stored
        // messages.
        BackendServer server = TestApp.backend();
        MatchActivity page = open("7004");
        MatchScreens.await(page, "Come on Rivers!");
        MatchScreens.await(page, "Westfield look sharp today");
        // Tapping the team's fan label is what opens the input zone checked below.
        MatchScreens.tap(page, "Westfield Town球迷");
        EditText input = page.findViewById(R.id.input);
        assertEquals(View.VISIBLE, page.findViewById(R.id.input_zone).getVisibility());

        input.setText("Go Westfield!");
        // As a guest, send opens `LoginChoiceActivity` instead of sending the message.
        MatchScreens.tap(page, "发送");
        assertEquals(LoginChoiceActivity.class.getName(),
                shadowOf(page).getNextStartedActivity().getComponent().getClassName());

        // Bob joins before Alice sends, so his frames list is already collecting when her message
        // reaches the room.
        Peer bob = new Peer(server, "1002");
        TestApp.login("13800000001", "secret01");
        TestApp.idle(500);
        // After logging in, the text typed as a guest is still in the input, so the same send now
        // goes out.
        MatchScreens.tap(page, "发送");
        // A successful send empties the input.
        assertEquals("", input.getText().toString());
        MatchScreens.await(page, "Go Westfield!");
        // Returns the parsed JSON of the first `chat_sendmsg` frame whose body contains the text.
        JsonObject sent = bob.await("Go Westfield!");
        // The frame carries the logged-in account's id and display type 1.
        assertEquals(AccountModel.getAccountId(), sent.get("userId").getAsString());
        assertEquals(1, sent.get("displayType").getAsInt());
        // The message is also kept on the server, not only relayed through the room.
        assertTrue(get(server, "/chat/7004/messages?b=0").contains("Go Westfield!"));

        // Bob's own frame, with display type -1, must show up in the page's chat list.
        bob.sendChat("{\"nickname\":\"Bob Live\",\"message\":\"Rivers will turn it\",\"messageType\":0,\"displayType\":-1}");
        MatchScreens.await(page, "Rivers will turn it");

        // an expression goes out as message type 1 with its code
        page.findViewById(R.id.input_zone).findViewById(R.id.expression).performClick();
        TestApp.idle(500);
        // `findViewById` returns the first expression icon in the pager. Its parent is the
        // clickable cell.
        View cell = (View) page.findViewById(R.id.expression_pager).findViewById(R.id.expression_icon).getParent();
        cell.performClick();
        // The test waits for any frame of message type 1, because the sent code is not known in
        // advance; it only has to start with "qx_".
        TestApp.waitUntil("the expression frame", () -> bob.find("\"messageType\":1") != null);
        assertTrue(bob.find("\"messageType\":1").get("message").getAsString().startsWith("qx_"));
        // Closes Bob's socket so it does not outlive the test.
        bob.close();
    }

    static MatchActivity open(String matchId) {
        // A plain, fully set-up activity serves only as the caller that `Navigator` starts the
        // match page from.
        FragmentActivity caller = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Navigator.openMatch(caller, matchId, false);
        // Picks up the activity that the caller started and returns it as the match page.
        MatchActivity page = TestApp.follow(caller);
        TestApp.idle(500);
        return page;
    }

    static String get(BackendServer server, String path) throws Exception {
        try (InputStream in = new URL(server.url() + path).openStream()) {
            // With the `\A` delimiter, the scanner returns the whole body as one token. An empty
            // body would make `next()` throw `NoSuchElementException`. Try-with-resources closes
            // the stream.
            return new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next();
        }
    }

    /** A second chat client in the match room chat7004, as another user. */
    static class Peer extends org.java_websocket.client.WebSocketClient {
        /**
         * `onMessage` runs on the socket's own thread while the test thread iterates in `find`, so
         * a copy-on-write list lets both proceed without locking.
         */
        final List<String> frames = new CopyOnWriteArrayList<>();
        final String userId;

        Peer(BackendServer server, String userId) throws InterruptedException {
            super(URI.create(server.wsUrl()));
            this.userId = userId;
            // Blocks until the handshake completes, so the join frame is not sent on a closed
            // socket.
            connectBlocking();
            // The join frame is comma-separated: command, room, user id and an empty last field.
            send("chat_join,chat7004," + userId + ",");
        }

        void sendChat(String json) {
            // The JSON goes last, since it may itself contain commas.
            send("chat_sendmsg,chat7004," + userId + "," + json);
        }

        JsonObject find(String part) {
            for (String f : frames) {
                // With a limit of 4, any commas inside the JSON stay in `p[3]`. `p[3]` is only
                // read after `p[0]` matches, so shorter frames of other kinds are skipped without
                // error.
                String[] p = f.split(",", 4);
                if ("chat_sendmsg".equals(p[0]) && p[3].contains(part)) {
                    // Frames are scanned in arrival order, so the earliest match wins.
                    return JsonParser.parseString(p[3]).getAsJsonObject();
                }
            }
            // Null means no matching frame yet, which is what `waitUntil` polls on.
            return null;
        }

        JsonObject await(String part) {
            TestApp.waitUntil("frame with " + part, () -> find(part) != null);
            // `find` is called again after the wait. It returns the same first match, since frames
            // are only ever appended.
            return find(part);
        }

        @Override
        public void onOpen(ServerHandshake handshake) {
        }

        @Override
        public void onMessage(String message) {
            // Every frame is kept, whatever its command, and is filtered later in `find`.
            frames.add(message);
        }

        @Override
        public void onClose(int code, String reason, boolean remote) {
        }

        @Override
        public void onError(Exception ex) {
        }
    }
}
