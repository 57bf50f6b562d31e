/*
 * Walks through the team chooser and the subscription editor reached from the home tab, checking
 * the local SUBSCRIBES rows, the server's copy and the lineup topic after each step. tap finds a
 * view by its text and climbs to the ancestor that takes the click, the depth depending on each
 * screen's layout. TestApp.follow turns the activity a screen started into the next screen, so the
 * screens are taken in the order the user would open them. The first test starts from an account
 * with an empty home tab; the second starts from an account whose saved teams, player and column
 * are restored at login.
 */
package cool.score.android.hometeam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;

import java.util.Arrays;
import java.util.List;

import backend.BackendServer;

import com.xiaomi.mipush.sdk.MiPushClient;

import cool.score.android.R;
import cool.score.android.TestApp;
import cool.score.android.model.AccountModel;
import cool.score.android.model.SubscribesDbHelper;
import cool.score.android.ui.MainActivity;
import cool.score.android.ui.hometeam.EditTeamAttentionActivity;
import cool.score.android.ui.hometeam.MySubscribeActivity;
import cool.score.android.ui.hometeam.TeamAttentionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 27: choosing favourite teams, then ordering and removing subscriptions. */
@RunWith(RobolectricTestRunner.class)
public class TeamAttentionTest {

    /** Taps the card (or row) that shows this text. */
    static void tap(android.app.Activity screen, String text, int levelsUp) {
        // TestApp.find returns the view showing the text; climbing levelsUp parents reaches the
        // card or row with the click listener, 2 for team cards in the chooser, 0 for a league
        // label and 1 for a row on the ordering screen.
        View v = TestApp.find(screen.getWindow().getDecorView(), text);
        for (int i = 0; i < levelsUp; i++) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    @Test
    public void chosenTeamsBecomeTheHomeTeamAndSurviveTheSync() {
        BackendServer server = TestApp.backend();
        Subscriptions.newProcess();
        Subscriptions.login("13800000001", "secret01");
        MainActivity main = HomeTeamTest.homeTab();
        // This account has no saved subscriptions, so the tab shows its empty layout with the
        // choose button.
        assertEquals(View.VISIBLE, main.findViewById(R.id.empty_home_team_layout).getVisibility());
        main.findViewById(R.id.btn_choose).performClick();
        TeamAttentionActivity choose = TestApp.follow(main);
        TestApp.waitUntil("leagues and teams", () -> TestApp.texts(choose).contains("Harbor Rivers"));
        assertTrue(TestApp.texts(choose).contains("西甲"));

        // completing with no team chosen only asks for one
        shadowOf(choose).clickMenuItem(R.id.complete);
        // Completing with nothing chosen only raises a toast and starts no activity.
        assertEquals("请先选择主队", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(choose).getNextStartedActivity());

        tap(choose, "Harbor Rivers", 2);
        tap(choose, "Northbridge FC", 2);
        tap(choose, "西甲", 0);
        // Picking another league loads its teams asynchronously, so the test waits for them before
        // tapping one.
        TestApp.waitUntil("Liga teams", () -> TestApp.texts(choose).contains("Sierra Azul"));
        tap(choose, "Sierra Azul", 2);
        shadowOf(choose).clickMenuItem(R.id.complete);
        MySubscribeActivity mine = TestApp.follow(choose);
        assertTrue(TestApp.texts(mine).contains("Harbor Rivers"));

        // Rows are stored in the order the teams were tapped, 11, 12 then 21, and the first one
        // (11) becomes the home team that takes the lineup topic.
        List<String> chosen = Arrays.asList("Team:11", "Team:12", "Team:21");
        assertEquals(chosen, Subscriptions.local());
        TestApp.waitUntil("sync", () -> Subscriptions.saved(server.url(), "1001").equals(chosen));
        assertTrue(MiPushClient.getAllTopic(RuntimeEnvironment.getApplication()).contains("home_team_lineup_11"));
        // the home tab follows the new home team
        TestApp.waitUntil("home tab", () -> main.findViewById(R.id.home_team_layout).getVisibility() == View.VISIBLE
                && TestApp.texts(main).contains("Harbor Rivers"));

        // a new install of the app gets the same teams back from the server
        SubscribesDbHelper.clearSubscribes();
        // With the local table cleared, fetching the user settings refills it from the server in
        // the same order, as a fresh install would.
        AccountModel.fetchUserSettings();
        TestApp.waitUntil("restored", () -> Subscriptions.local().equals(chosen));
    }

    @Test
    public void subscriptionsAreReorderedAndRemoved() {
        BackendServer server = TestApp.backend();
        Subscriptions.newProcess();
        Subscriptions.login("13800000003", "secret03");
        MainActivity main = HomeTeamTest.homeTab();
        TestApp.waitUntil("home team", () -> TestApp.texts(main).contains("Harbor Rivers"));
        main.findViewById(R.id.edit_home_team).performClick();
        MySubscribeActivity mine = TestApp.follow(main);
        String shown = TestApp.texts(mine);
        assertTrue(shown, shown.contains("Sierra Azul") && shown.contains("Tom Reed") && shown.contains("Dave's Tactics Board"));

        // remove the player: confirm, then leave the screen
        View row = (View) TestApp.find(mine.getWindow().getDecorView(), "Tom Reed").getParent();
        // The row is the direct parent of the player's name, and its delete button asks for
        // confirmation before removing anything.
        row.findViewById(R.id.delete_subscribe).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestApp.idle(100);
        // The row leaves the list at once; the server only changes when the edit button stores the
        // list.
        assertFalse(TestApp.texts(mine).contains("Tom Reed"));

        // the edit button stores the list and opens the home team chooser
        mine.findViewById(R.id.update_home_team).performClick();
        EditTeamAttentionActivity order = TestApp.follow(mine);
        List<String> kept = Arrays.asList("Team:11", "Team:21", "PostColumn:301");
        // The kept list is the saved one without the player, its order unchanged.
        assertEquals(kept, Subscriptions.local());
        TestApp.waitUntil("sync", () -> Subscriptions.saved(server.url(), "1003").equals(kept));

        // make the second team the home team
        tap(order, "Sierra Azul", 1);
        assertEquals("Sierra Azul", ((android.widget.TextView) order.findViewById(R.id.my_home_team_name)).getText().toString());
        shadowOf(order).clickMenuItem(R.id.complete);
        // Completing puts the chosen home team first and keeps the others in order: 21, 11, then
        // the column 301.
        List<String> reordered = Arrays.asList("Team:21", "Team:11", "PostColumn:301");
        assertEquals(reordered, Subscriptions.local());
        TestApp.waitUntil("sync", () -> Subscriptions.saved(server.url(), "1003").equals(reordered));
        // The topic follows the new first team, so 21 is added and 11 removed.
        assertTrue(MiPushClient.getAllTopic(RuntimeEnvironment.getApplication()).contains("home_team_lineup_21"));
        assertFalse(MiPushClient.getAllTopic(RuntimeEnvironment.getApplication()).contains("home_team_lineup_11"));
        TestApp.waitUntil("home tab", () -> TestApp.texts(main).contains("Sierra Azul"));
    }
}
