/*
 * Opens the specials column (key "zl", type 4) through Jobs.column and checks its columnists and
 * their posts. Tapping the first grid cell opens a columnist's SpecialActivity. While logged out,
 * the subscribe button starts the login screen and no local subscription is written. After a login
 * the columnist page for id 301 is reopened, and a tap turns the label to subscribed, writes a
 * local PostColumn row and is kept in the server's subscribe settings.
 */
package cool.score.android.newsmore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import cool.score.android.R;
import cool.score.android.TestApp;
import cool.score.android.model.Navigator;
import cool.score.android.model.SubscribesDbHelper;
import cool.score.android.ui.news.special.SpecialActivity;
import cool.score.android.ui.pc.account.LoginChoiceActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 12: the specials column (type 4), a columnist's page, subscribing to it. */
@RunWith(RobolectricTestRunner.class)
public class SpecialJobTest {

    @Test
    public void specialsColumnOpensAColumnistAndSubscribes() throws Exception {
        TestApp.backend();
        Activity list = Jobs.column("zl", "Specials", 4);
        Jobs.shows(list, "Dave's Tactics Board", "The Liga Letter", "Numbers: expected goals after round two");

        GridView grid = (GridView) list.findViewById(R.id.grid_view);
        // performItemClick is given the first child view, position 0 and id 0, as a tap on the
        // first columnist.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        SpecialActivity page = TestApp.follow(list);
        Jobs.shows(page, "Weekly tactics and numbers", "Tactics: how Rivers press high", "Numbers: expected goals after round two");

        TextView subscribe = (TextView) page.findViewById(R.id.subsrcibe);
        assertEquals("订阅", subscribe.getText().toString());
        subscribe.performClick();
        Intent login = shadowOf(page).getNextStartedActivity();
        assertEquals(LoginChoiceActivity.class.getName(), login.getComponent().getClassName());
        // No PostColumn subscription for 301 exists locally after the logged-out tap.
        assertNull(SubscribesDbHelper.findSubscribe("301", "PostColumn"));

        TestApp.login("13800000004", "secret04");
        // The page is reopened directly by columnist id 301 and the header type, rather than
        // through the grid again.
        Navigator.openSpecialTopic(list, "301", "type_header_columnist");
        SpecialActivity again = TestApp.follow(list);
        Jobs.shows(again, "Dave's Tactics Board", "订阅");
        ((TextView) again.findViewById(R.id.subsrcibe)).performClick();
        assertEquals("已订阅", ((TextView) again.findViewById(R.id.subsrcibe)).getText().toString());
        // The tap writes the local subscription row at once; the server copy is polled below, and
        // failed requests count as not yet.
        assertNotNull(SubscribesDbHelper.findSubscribe("301", "PostColumn"));
        TestApp.waitUntil("subscription kept by the server", () -> {
            try {
                return TestApp.get("/user/settings?key=subscribe").contains("\"301\"");
            } catch (Exception e) {
                return false;
            }
        });
    }
}
