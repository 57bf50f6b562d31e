/*
 * Walks from a short-video topic to a video's channel page. The player lists the topic's videos,
 * the channel image opens the channel, and the subscribe button toggles a subscription. Each
 * subscription change is checked both in the local channel helper and in the backend's stored
 * subscriptions, which subscriptions reads as text. A click on a channel video finally opens the
 * full-screen list at that video.
 */
package cool.score.android.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cool.score.android.R;
import cool.score.android.TestApp;
import cool.score.android.model.Navigator;
import cool.score.android.model.ShortVideoChannelHelper;
import cool.score.android.ui.pc.account.LoginChoiceActivity;

/** Job 21: a short video's channel page, its videos, and subscribing to it. */
@RunWith(RobolectricTestRunner.class)
public class ChannelTest {

    private static String subscriptions() {
        // Returns the backend's stored subscriptions as text, so a test can search it for a feed
        // id.
        return TestApp.data("/api/v1/shoot/subscriptions").toString();
    }

    @Test
    public void openChannelFromAVideoAndSubscribe() {
        TestApp.backend();
        Activity host = TestApp.host();
        Navigator.openSpecialShortVideo(host, "62");
        final Activity player = TestApp.follow(host);
        TestApp.waitUntil("the topic's videos", () -> TestApp.texts(player).contains("Hart from thirty yards"));
        VideoScreens.row(player, "Hart from thirty yards").findViewById(R.id.channel_img).performClick();
        final Activity channel = TestApp.follow(player);
        TestApp.waitUntil("the channel's videos", () -> TestApp.texts(channel).contains("Reed's volley"));
        assertTrue(TestApp.texts(channel), TestApp.texts(channel).contains("Goals\n视频推荐\nHart from thirty yards\n"
                + "Vela's free kick\nCole's first goal\nReed's volley\n"));

        // Subscribing needs a login first.
        TextView attention = (TextView) channel.findViewById(R.id.attention);
        attention.performClick();
        assertEquals(LoginChoiceActivity.class.getName(), shadowOf(channel).getNextStartedActivity().getComponent().getClassName());

        TestApp.login("13800000002", "secret02");
        attention.performClick();
        // The label flips at once, before any request completes, so the local and backend states
        // are awaited separately.
        assertEquals("取消推荐", attention.getText().toString());
        TestApp.waitUntil("the subscription kept", () -> ShortVideoChannelHelper.isSubscribed("52"));
        assertTrue(subscriptions().contains("\"feed_id\":\"52\""));

        attention.performClick();
        assertEquals("视频推荐", attention.getText().toString());
        TestApp.waitUntil("the subscription ended", () -> !subscriptions().contains("\"feed_id\":\"52\""));
        // The backend may drop the subscription before the local state follows, hence the short
        // idle before checking the helper.
        TestApp.idle(200);
        assertFalse(ShortVideoChannelHelper.isSubscribed("52"));

        // A video of the channel opens the full-screen list of the channel's videos at it.
        VideoScreens.click(channel, "Cole's first goal");
        final Activity videos = TestApp.follow(channel);
        TestApp.idle(600);
        assertTrue(TestApp.texts(videos), TestApp.texts(videos).contains("Cole's first goal\nGoals\n"));
    }
}
