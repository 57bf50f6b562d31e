/*
 * Opens a team page and a player page through Navigator from a blank host activity, and checks
 * that they load from the test backend and that their subscribe buttons change the local rows and
 * the server's copy. The team test starts logged out, to see the button send the user to login,
 * then logs in and toggles the subscription twice. The player test logs in before opening the
 * page, so a single tap subscribes.
 */
package cool.score.android.hometeam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import java.util.Arrays;

import backend.BackendServer;

import com.xiaomi.mipush.sdk.MiPushClient;

import cool.score.android.R;
import cool.score.android.TestApp;
import cool.score.android.model.Navigator;
import cool.score.android.ui.match.player.PlayerActivity;
import cool.score.android.ui.match.team.TeamActivity;
import cool.score.android.ui.pc.account.LoginChoiceActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 29: a team page and a player page, entered through Navigator, and subscribing from them. */
@RunWith(RobolectricTestRunner.class)
public class TeamPageTest {

    @Test
    public void teamPageShowsTheTeamAndSubscribesIt() {
        BackendServer server = TestApp.backend();
        Subscriptions.newProcess();
        // A blank host activity gives Navigator a context to start from; TestApp.follow then
        // builds the activity it started.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        Navigator.openTeamById(from, "12");
        TeamActivity team = TestApp.follow(from);
        TestApp.waitUntil("team head", () -> TestApp.texts(team).contains("Northbridge FC"));
        // the schedule tab lists the team's matches from the server
        ((ViewPager) team.findViewById(R.id.viewpager)).setCurrentItem(3);
        View schedule = team.findViewById(R.id.recycler_view);
        TestApp.waitUntil("schedule", () -> schedule.findViewById(R.id.team2_name) != null);
        assertEquals("Westfield Town", ((TextView) schedule.findViewById(R.id.team2_name)).getText().toString());
        TextView attention = (TextView) team.findViewById(R.id.attention);
        // The button starts with the unsubscribed label, since no one is logged in yet.
        assertEquals("订阅", attention.getText().toString());

        // logged out, the subscribe button opens the login screen
        attention.performClick();
        // While logged out, the tap opens LoginChoiceActivity instead of subscribing.
        assertEquals(LoginChoiceActivity.class.getName(), shadowOf(team).getNextStartedActivity().getComponent().getClassName());

        Subscriptions.login("13800000001", "secret01");
        attention.performClick();
        // Once logged in, the label and the local row change at the tap; only the server copy
        // needs a wait.
        assertEquals("已订阅", attention.getText().toString());
        assertEquals(Arrays.asList("Team:12"), Subscriptions.local());
        TestApp.waitUntil("sync", () -> Subscriptions.saved(server.url(), "1001").equals(Arrays.asList("Team:12")));
        // The only subscribed team is also the first one, so it takes the lineup topic.
        assertTrue(MiPushClient.getAllTopic(RuntimeEnvironment.getApplication()).contains("home_team_lineup_12"));

        // a second tap unsubscribes, here and on the server
        attention.performClick();
        assertEquals("订阅", attention.getText().toString());
        // The second tap removes the row, and the sync leaves the server's list empty.
        TestApp.waitUntil("sync", () -> Subscriptions.saved(server.url(), "1001").isEmpty());
    }

    @Test
    public void playerPageShowsThePlayerAndSubscribesIt() {
        BackendServer server = TestApp.backend();
        Subscriptions.login("13800000001", "secret01");
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        Navigator.openPlayerById(from, "501");
        PlayerActivity player = TestApp.follow(from);
        // the card, the player's news and the foreign-media posts about him
        TestApp.waitUntil("player page", () -> TestApp.texts(player).contains("Tom Reed")
                && TestApp.texts(player).contains("Rivers edge Northbridge in a five-goal thriller")
                && TestApp.texts(player).contains("Harbor Times"));
        // The button is found by its label text, not by an id.
        TextView subscribe = TestApp.find(player.getWindow().getDecorView(), "订阅");
        subscribe.performClick();
        assertEquals("已订阅", subscribe.getText().toString());
        // Player:501 is the only local row, since this account starts with none.
        assertEquals(Arrays.asList("Player:501"), Subscriptions.local());
        TestApp.waitUntil("sync", () -> Subscriptions.saved(server.url(), "1001").equals(Arrays.asList("Player:501")));
    }
}
