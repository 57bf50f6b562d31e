/*
 * Checks the lottery page of the match tab and a match's expert tips. The list holds five matches,
 * and the live one reads as in play. Tapping a match the app knows opens MatchActivity on its
 * expert tips. Handing a MatchLottery taken from the adapter to Navigator.openMatchLottery opens
 * MatchLotteryActivity, where a free tip is labelled free. A second test shows that
 * MatchLotteryActivity started without any extras finishes at once.
 */
package cool.score.android.match;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import cool.score.android.R;
import cool.score.android.TestApp;
import cool.score.android.io.model.MatchLottery;
import cool.score.android.model.Navigator;
import cool.score.android.ui.MainActivity;
import cool.score.android.ui.common.BaseListAdapter;
import cool.score.android.ui.match.MatchActivity;
import cool.score.android.ui.match.MatchLotteryActivity;
import cool.score.android.ui.match.MatchLotteryListFragment;
import cool.score.android.ui.match.MatchTabFragment;

/** Job 34: the lottery matches tab and a match's expert tips. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class LotteryMatchTest {

    @Test
    public void lotteryTabListsMatchesAndOpensTheirExperts() {
        TestApp.backend();
        MainActivity main = MatchScreens.mainTab(R.id.match);
        MatchTabFragment tab = MatchScreens.fragment(main, MatchTabFragment.class);
        // Page 5 of the match tab is the lottery list, the same slot the stored-tabs test in
        // MatchListTest gives to 足彩.
        MatchScreens.page(tab, 5);
        Fragment lottery = MatchListTest.currentPage(tab);
        assertTrue(lottery instanceof MatchLotteryListFragment);
        RecyclerView list = lottery.getView().findViewById(android.R.id.list);
        // The adapter fills asynchronously; five is the number of lottery matches the backend
        // serves.
        TestApp.waitUntil("the lottery matches", () -> list.getAdapter().getItemCount() == 5);
        MatchScreens.await(main, "Costa Real");
        MatchScreens.await(main, "Puerto Norte");
        // the live match reads as live, not finished
        assertTrue(TestApp.texts(list), TestApp.texts(list).contains("Westfield Town\n比赛中\nHarbor Rivers"));

        // a match the app knows opens on its expert tab
        MatchScreens.tap(main, "Costa Real");
        // follow starts the intent that the tap queued and returns the new activity.
        MatchActivity experts = TestApp.follow(main);
        MatchScreens.await(experts, "Costa Real not to lose");

        // The live match is found by its home team among the adapter's items; if several match,
        // the last one is used.
        MatchLottery live = null;
        for (Object o : ((BaseListAdapter<?>) list.getAdapter()).getItems()) {
            if ("Westfield Town".equals(((MatchLottery) o).getHomeName())) {
                live = (MatchLottery) o;
            }
        }
        // A bare FragmentActivity as the caller means the resulting intent comes from Navigator
        // alone, not from the list's click handling.
        FragmentActivity caller = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Navigator.openMatchLottery(caller, live);
        MatchLotteryActivity page = TestApp.follow(caller);
        MatchScreens.await(page, "Harbor Rivers");
        MatchScreens.await(page, "Free pick: derby draw");
        // a free tip shows as free, not as bought
        assertTrue(TestApp.texts(page), TestApp.texts(page).contains("Free pick: derby draw\n免费"));
    }

    @Test
    public void lotteryPageWithoutItsMatchCloses() {
        TestApp.backend();
        // The intent carries no match extra.
        MatchLotteryActivity page = Robolectric.buildActivity(MatchLotteryActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MatchLotteryActivity.class)).setup().get();
        // With no match to show, the activity has already finished by the end of setup.
        assertEquals(true, page.isFinishing());
    }
}
