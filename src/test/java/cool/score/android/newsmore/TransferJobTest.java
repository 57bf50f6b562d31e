/*
 * Drives the transfers column end to end against the test backend: it opens the column, checks the
 * order of transfer ids, turns on the official-only switch, then follows the ranking and
 * team-table buttons into their screens. The two helpers read the screen's adapter items, so the
 * checks compare data rather than drawn text. ids casts every item to TransferNews, so it fits
 * only the column screen, while the ranking loop casts to TopBidder.
 */
package cool.score.android.newsmore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.List;

import cool.score.android.R;
import cool.score.android.TestApp;
import cool.score.android.io.model.TopBidder;
import cool.score.android.io.model.TransferNews;
import cool.score.android.ui.common.BaseListAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 14: the transfers column (type 2), its official-only switch, team tables and the top bidders. */
@RunWith(RobolectricTestRunner.class)
public class TransferJobTest {

    @Test
    public void transfersColumnFiltersAndOpensRankingAndTeamTables() throws Exception {
        TestApp.backend();
        final Activity list = Jobs.column("zh", "Transfers", 2);
        Jobs.shows(list, "Marco Vela signs a new deal", "Sierra Azul");
        // Ids are compared as one list string, so both the set and the order must match, with 8503
        // first.
        assertEquals("[8503, 8502, 8501]", ids(list).toString());

        // official only: the rumour (8502) goes
        list.findViewById(R.id.official_switch).performClick();
        // The filtered list is polled rather than asserted at once, because it arrives after the
        // click.
        TestApp.waitUntil("official transfers", () -> ids(list).toString().equals("[8503, 8501]"));

        list.findViewById(R.id.top_transfer).performClick();
        Activity ranking = TestApp.follow(list);
        Jobs.shows(ranking, "Marco Vela", "25万", "Ivan Cole", "18万", "Leo Hart", "12万");
        List<String> ranked = new ArrayList<>();
        for (Object o : items(ranking)) {
            // Rank and name are joined per row, so a wrong index or a reordered list both fail the
            // assertion below.
            ranked.add(((TopBidder) o).getIndex() + " " + ((TopBidder) o).getPlayerName());
        }
        assertEquals("[1 Marco Vela, 2 Ivan Cole, 3 Leo Hart]", ranked.toString());

        list.findViewById(R.id.team_transfer).performClick();
        Activity teams = TestApp.follow(list);
        Jobs.shows(teams, "英超", "西甲", "德甲", "意甲", "法甲", "中超");
        // The team tables screen is only checked for a WebView under R.id.webview; its content is
        // not read.
        assertTrue(teams.findViewById(R.id.webview) instanceof WebView);
    }

    /**
     * Assumes the screen's list is a RecyclerView with id android.R.id.list and a BaseListAdapter;
     * any other view or adapter makes the casts throw ClassCastException.
     */
    private static List<?> items(Activity screen) {
        RecyclerView view = (RecyclerView) screen.findViewById(android.R.id.list);
        return ((BaseListAdapter<?>) view.getAdapter()).getItems();
    }

    private static List<String> ids(Activity screen) {
        List<String> ids = new ArrayList<>();
        for (Object o : items(screen)) {
            ids.add(((TransferNews) o).getId());
        }
        return ids;
    }
}
