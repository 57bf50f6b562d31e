/*
 * Covers the match lists on MainActivity's match tab. The important list shows live and upcoming
 * matches, and its goal toggle is stored in preferences. The subscribe page needs a login and then
 * switches fragments to show the followed teams' matches. A league page lists only that league.
 * Pull-to-refresh puts earlier matches in front, keeping the list in start-time order. A stored
 * tab configuration gets the lottery tab inserted. currentPage is shared with LotteryMatchTest.
 */
package cool.score.android.match;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import cool.score.android.R;
import cool.score.android.TestApp;
import cool.score.android.io.model.Match;
import cool.score.android.ui.MainActivity;
import cool.score.android.ui.common.BaseListAdapter;
import cool.score.android.ui.match.MatchActivity;
import cool.score.android.ui.match.MatchListFragment;
import cool.score.android.ui.match.MatchTabFragment;
import cool.score.android.ui.match.NoSubscribeMatchFragment;
import cool.score.android.ui.pc.account.LoginChoiceActivity;
import cool.score.android.util.PreferenceUtils;

import java.lang.reflect.Field;
import java.util.List;

/** Job 30: the match lists of MainActivity's tab 3. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class MatchListTest {

    @Test
    public void importantListShowsMatchesGoalsAndOpensAMatch() {
        TestApp.backend();
        MainActivity main = MatchScreens.mainTab(R.id.match);
        // important matches from 12 hours ago on: the live derby, then two upcoming ones
        MatchScreens.await(main, "上半场 40'");
        MatchScreens.await(main, "Costa Real");
        MatchScreens.await(main, "Eastport United");
        // TestApp.find returns null when no view shows the text, so goals start hidden.
        assertNull("goals hidden by default", TestApp.find(main.getWindow().getDecorView(), "Tom Reed"));

        // The goal icon both shows the scorers and stores match_isShowGoal as true.
        main.findViewById(R.id.icon_goal).performClick();
        TestApp.idle(300);
        assertTrue(PreferenceUtils.getBoolean("match_isShowGoal", false));
        MatchScreens.await(main, "Tom Reed");
        MatchScreens.await(main, "Ken Moss");

        MatchScreens.tap(main, "Westfield Town");
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(MatchActivity.class.getName(), next.getComponent().getClassName());
        // The match travels as a Serializable under param_match; 7004 is the Westfield Town match.
        assertEquals("7004", ((Match) next.getSerializableExtra("param_match")).getId());
    }

    @Test
    public void subscribeTabAsksForLoginThenListsTheTeamsMatches() {
        TestApp.backend();
        MainActivity main = MatchScreens.mainTab(R.id.match);
        MatchTabFragment tab = MatchScreens.fragment(main, MatchTabFragment.class);
        // Page 1 is the subscribe tab; without a login it shows NoSubscribeMatchFragment.
        MatchScreens.page(tab, 1);
        assertTrue(currentPage(tab) instanceof NoSubscribeMatchFragment);
        MatchScreens.tap(main, "去订阅球队");
        assertEquals(LoginChoiceActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // Carol follows Harbor Rivers (11) and Sierra Azul (21)
        TestApp.login("13800000003", "secret03");
        // After the login the page is replaced by a MatchListFragment, which happens
        // asynchronously, so the test polls for it.
        TestApp.waitUntil("the subscribe list", () -> currentPage(tab) instanceof MatchListFragment);
        MatchScreens.await(main, "Harbor Rivers");
        MatchScreens.await(main, "Sierra Azul");
        // The search is limited to the current page so that other tabs' rows cannot satisfy it.
        assertNull("Northbridge v Westfield is no subscribed team's",
                TestApp.find(currentPage(tab).getView(), "Northbridge FC"));
    }

    @Test
    public void leagueTabListsOnlyThatLeague() {
        TestApp.backend();
        MainActivity main = MatchScreens.mainTab(R.id.match);
        MatchTabFragment tab = MatchScreens.fragment(main, MatchTabFragment.class);
        // Page 4 is the 西甲 league page.
        MatchScreens.page(tab, 4);
        Fragment liga = currentPage(tab);
        TestApp.waitUntil("the Liga list", () -> TestApp.find(liga.getView(), "Costa Real") != null);
        assertNull(TestApp.find(liga.getView(), "Harbor Rivers"));
        assertNotNull(TestApp.find(liga.getView(), "西甲"));
    }

    @Test
    public void pullingTheListLoadsEarlierMatchesInFront() throws Exception {
        TestApp.backend();
        MainActivity main = MatchScreens.mainTab(R.id.match);
        MatchTabFragment tab = MatchScreens.fragment(main, MatchTabFragment.class);
        MatchScreens.page(tab, 8);
        Fragment all = currentPage(tab);
        RecyclerView list = all.getView().findViewById(android.R.id.list);
        // everything from 12 hours ago on
        TestApp.waitUntil("the first window", () -> list.getAdapter().getItemCount() == 8);
        SwipeRefreshLayout pull = all.getView().findViewById(R.id.refresh_layout);
        // SwipeRefreshLayout keeps its listener in the private field mListener; calling onRefresh
        // through reflection starts a refresh without a drag gesture.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(pull)).onRefresh();
        // Thirteen items means five earlier matches were added to the first window of eight.
        TestApp.waitUntil("the earlier matches", () -> list.getAdapter().getItemCount() == 13);
        List<?> items = ((BaseListAdapter<?>) list.getAdapter()).getItems();
        // Start times must not decrease across the list, so the earlier matches sit in front and
        // not at the end.
        for (int i = 1; i < items.size(); i++) {
            assertTrue(((Match) items.get(i - 1)).getStartTime() <= ((Match) items.get(i)).getStartTime());
        }
    }

    @Test
    public void storedTabsPutTheLotteryTabSixth() {
        TestApp.backend();
        // The six stored tabs do not include the lottery tab.
        PreferenceUtils.putString("MATCH_TABS", "[{\"key\":\"important\",\"name\":\"重要\"},"
                + "{\"key\":\"subscribe\",\"name\":\"订阅\"},{\"key\":\"yc\",\"name\":\"英超\"},"
                + "{\"key\":\"xj\",\"name\":\"西甲\"},{\"key\":\"zc\",\"name\":\"中超\"},"
                + "{\"key\":\"all\",\"name\":\"全部\"}]");
        MainActivity main = MatchScreens.mainTab(R.id.match);
        MatchTabFragment tab = MatchScreens.fragment(main, MatchTabFragment.class);
        android.support.v4.view.PagerAdapter pages =
                ((android.support.v4.view.ViewPager) tab.getView().findViewById(R.id.viewpager)).getAdapter();
        // Seven pages are the six stored tabs plus 足彩.
        assertEquals(7, pages.getCount());
        // 足彩 goes in at index 5, which moves 全部 from 5 to 6.
        assertEquals("足彩", pages.getPageTitle(5));
        assertEquals("全部", pages.getPageTitle(6));
    }

    /**
     * Returns the fragment for the pager's current index by asking its adapter for that item.
     */
    static Fragment currentPage(MatchTabFragment tab) {
        android.support.v4.view.ViewPager pager = tab.getView().findViewById(R.id.viewpager);
        return (Fragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem());
    }
}
