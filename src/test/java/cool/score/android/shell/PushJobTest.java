/*
 * Drives the app's push receiver the way the push SDK would, by broadcasting a message through
 * push, then reads the screens the application started. The first test taps notifications: the
 * content JSON picks the screen by type, or the extras map does when one is given. The other test
 * sends pass-through notices to a logged-in main screen and checks the drawer badge. It then shows
 * that permissions the SDK reports as missing are requested on the next start of the main screen
 * only.
 */
package cool.score.android.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import cool.score.android.R;
import cool.score.android.TestApp;
import cool.score.android.push.PushReceiver;
import cool.score.android.ui.MainActivity;
import cool.score.android.ui.live.AnchorActivity;
import cool.score.android.ui.match.MatchActivity;
import cool.score.android.ui.news.article.ArticleActivity;

import java.util.Collections;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 3: push notifications open their screen in a new task; pass-through notices set the badges. */
@RunWith(RobolectricTestRunner.class)
public class PushJobTest {

    /**
     * Pushes arrive through a broadcast, not from an activity, so the screens they start are read
     * from the application's shadow.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** What the MiPush SDK broadcasts: a tapped notification (passThrough 0) or a pass-through message. */
    private void push(int passThrough, String content, Map<String, String> extra) {
        MiPushMessage message = new MiPushMessage();
        message.setPassThrough(passThrough);
        message.setContent(content);
        message.setExtra(extra);
        // Wrapping the message in the SDK's own receive action and message key lets the app's
        // receiver handle it as if the SDK had sent it.
        app.sendBroadcast(new Intent(PushMessageReceiver.ACTION_RECEIVE_MESSAGE)
                .putExtra(PushMessageReceiver.KEY_MESSAGE, message));
        // Idling lets the receiver and any work it posts finish before the caller reads started
        // activities.
        TestApp.idle(100);
    }

    @Test
    public void notificationTapOpensItsScreenInANewTask() {
        TestApp.backend();
        push(0, "{\"id\":\"8001\",\"type\":1}", null);
        Intent article = shadowOf(app).getNextStartedActivity();
        assertEquals(ArticleActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("8001", article.getStringExtra("param_post_id"));
        assertTrue(article.getBooleanExtra("param_from_push", false));
        assertTrue((article.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        // the extras map wins over the content; a match push sets the flag only
        push(0, "{\"id\":\"8001\",\"type\":1}", Collections.singletonMap("id", "7001"));
        // An extras map holding only an id replaces the content entirely, so with no type nothing
        // opens, even though the content names an article.
        assertNull("no type in the extras: nothing opens", shadowOf(app).getNextStartedActivity());
        Map<String, String> match = new java.util.HashMap<>();
        match.put("id", "7001");
        match.put("type", "2");
        push(0, null, match);
        Intent matchIntent = shadowOf(app).getNextStartedActivity();
        assertEquals(MatchActivity.class.getName(), matchIntent.getComponent().getClassName());
        assertEquals("7001", matchIntent.getStringExtra("param_match_id"));
        assertTrue((matchIntent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // Unlike the article and anchor pushes, the match intent carries no from-push extra.
        assertTrue(!matchIntent.hasExtra("param_from_push"));

        // an anchor push opens the anchor page in a new task too
        push(0, "{\"id\":\"1002\",\"type\":4}", null);
        Intent anchor = shadowOf(app).getNextStartedActivity();
        assertEquals(AnchorActivity.class.getName(), anchor.getComponent().getClassName());
        assertEquals("1002", anchor.getStringExtra("param_anchor_id"));
        assertTrue(anchor.getBooleanExtra("param_from_push", false));
        assertTrue((anchor.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        // an empty id or type 0 opens the main screen; a bad expert id opens nothing
        push(0, "{\"id\":\"\",\"type\":1}", null);
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // Type 14 with a non-numeric id starts nothing, not even the main screen.
        push(0, "{\"id\":\"x1\",\"type\":14}", null);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void passThroughNoticeSetsTheDrawerBadgeAndPermissionsAreAskedOnNextStart() {
        TestApp.backend();
        TestApp.login("13800000001", "secret01");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView unread = (TextView) main.findViewById(R.id.unread_msg_number);
        assertEquals(View.GONE, unread.getVisibility());

        push(1, "{\"notice\":{\"type\":\"comment\",\"unreadCount\":3}}", null);
        assertEquals(View.VISIBLE, unread.getVisibility());
        assertEquals("3", unread.getText().toString());
        push(1, "{\"notice\":{\"type\":\"at\",\"unreadCount\":97}}", null);
        // 97 alone is under 100, so "99+" here means the comment and at counts are shown together:
        // 3 + 97 = 100, capped at 99+.
        assertEquals("99+", unread.getText().toString());
        push(1, "{\"notice\":", null);
        // A truncated body is ignored and leaves the badge as it was.
        assertEquals("99+", unread.getText().toString());
        push(1, "{\"notice\":{\"type\":\"follow\",\"unreadCount\":1}}", null);
        // A follow notice is shown through the fans indicator.
        assertEquals(View.VISIBLE, main.findViewById(R.id.fans_indicator).getVisibility());

        // the SDK lacks permissions: the next start of the main screen asks for them, once
        new PushReceiver().onRequirePermissions(app, new String[]{Manifest.permission.READ_PHONE_STATE});
        // The missing permissions are requested by the next main screen only; the third start
        // requests nothing.
        MainActivity next = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(Manifest.permission.READ_PHONE_STATE,
                shadowOf(next).getLastRequestedPermission().requestedPermissions[0]);
        MainActivity third = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNull(shadowOf(third).getLastRequestedPermission());
    }
}
