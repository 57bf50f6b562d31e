/*
 * Checks SubscribesDbHelper directly: which rows replaceAll keeps, which team counts as first,
 * when syncSubscribes reaches the server and how the lineup push topic follows the first team.
 * Subscriptions reads both the local table and the server copy back as "type:sid" strings. The
 * steps have to run in this order, because each builds on the table the one before left: the local
 * rules first, then a sync while logged out, then a login, a sync and topic moves.
 */
package cool.score.android.hometeam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import backend.BackendServer;

import com.xiaomi.mipush.sdk.MiPushClient;

import cool.score.android.TestApp;
import cool.score.android.io.model.Subscribes;
import cool.score.android.model.SubscribesDbHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rules of the SUBSCRIBES table, its sync and the lineup push topic. */
@RunWith(RobolectricTestRunner.class)
public class SubscriptionRulesTest {

    /**
     * Builds an unsaved Subscribes with only type, sid and name set, the three fields that decide
     * whether a row is kept.
     */
    static Subscribes row(String type, String sid, String name) {
        Subscribes s = new Subscribes();
        s.setType(type);
        s.setSid(sid);
        s.setName(name);
        return s;
    }

    @Test
    public void incompleteRowsAreSkippedAndOnlyALoggedInUserSyncs() {
        BackendServer server = TestApp.backend();
        Subscriptions.newProcess();
        // Two of the four rows have an empty name or sid; the expected list shows replaceAll drops
        // both and keeps the others in input order, Team:12 then Team:11.
        List<Subscribes> rows = new ArrayList<>(Arrays.asList(row("Team", "12", "Northbridge FC"),
                row("Team", "13", ""), row("Player", "", "Nobody"), row("Team", "11", "Harbor Rivers")));
        SubscribesDbHelper.replaceAll(rows);
        assertEquals(Arrays.asList("Team:12", "Team:11"), Subscriptions.local());
        // The first team is the first stored team row (12), not the one with the lower sid.
        assertEquals("12", SubscribesDbHelper.getFirstTeamSubscribe().getSid());
        // A null list leaves the two rows in place, unlike the empty list at the end, which clears
        // the table.
        SubscribesDbHelper.replaceAll(null);
        assertEquals(2, Subscriptions.local().size());

        // logged out: nothing reaches the server, no topic is taken
        SubscribesDbHelper.syncSubscribes(SubscribesDbHelper.loadValidSubscribes());
        // A fixed idle rather than a wait, since the expected result is that nothing happens and
        // no lineup topic for 12 appears.
        TestApp.idle(300);
        assertFalse(MiPushClient.getAllTopic(RuntimeEnvironment.getApplication()).contains("home_team_lineup_12"));

        // logged in (Carol): the list replaces her saved one, and the first team takes the topic
        Subscriptions.login("13800000003", "secret03");
        // The login restored the user's saved list over the local table, so the test rows are
        // written again before the sync.
        SubscribesDbHelper.replaceAll(rows);
        SubscribesDbHelper.syncSubscribes(SubscribesDbHelper.loadValidSubscribes());
        // The sync replaces the server's copy with exactly the two kept rows, in local order.
        TestApp.waitUntil("sync", () -> Subscriptions.saved(server.url(), "1003").equals(Arrays.asList("Team:12", "Team:11")));
        assertTrue(MiPushClient.getAllTopic(RuntimeEnvironment.getApplication()).contains("home_team_lineup_12"));

        // a new home team moves the topic; an empty list clears the table
        SubscribesDbHelper.subscribeTeamTopic("11");
        List<String> topics = MiPushClient.getAllTopic(RuntimeEnvironment.getApplication());
        assertTrue(topics.contains("home_team_lineup_11") && !topics.contains("home_team_lineup_12"));
        SubscribesDbHelper.replaceAll(Collections.<Subscribes>emptyList());
        assertTrue(Subscriptions.local().isEmpty());
    }
}
