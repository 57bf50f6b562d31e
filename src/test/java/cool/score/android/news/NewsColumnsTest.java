/*
 * Checks the news tab of MainActivity, which pages through one fragment per column. Static
 * helpers, also used by other tests in the package, find the tab fragment by its tag, the column
 * ViewPager, a page index by title, and the plain NewsListFragment currently shown. One test reads
 * the headline's carousel, rows, list ad, poll and columnists, then switches to a league column
 * and the hot column and taps a league row. Another seeds 28 stories into a fresh column and
 * scrolls through every page. The last checks that the headline poll needs a login before it
 * counts a vote, and that a column with no stories shows the empty text.
 */
package cool.score.android.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import backend.BackendServer;
import cool.score.android.R;
import cool.score.android.TestApp;
import cool.score.android.io.model.News;
import cool.score.android.ui.MainActivity;
import cool.score.android.ui.news.HotNewsListFragment;
import cool.score.android.ui.news.MainTabFragment;
import cool.score.android.ui.news.NewsListAdapter;
import cool.score.android.ui.news.NewsListFragment;
import cool.score.android.ui.news.article.ArticleActivity;
import cool.score.android.ui.pc.account.LoginChoiceActivity;
import cool.score.android.ui.news.headline.HeadLineNewsListFragment;
import cool.score.android.ui.view.NewsListHeaderViewPager;

/**
 * Job 6: the news tab (MainActivity's tab 0) shows one page per column; the headline column has
 * its carousel, its cards and the list ads among its rows, other columns list their own news.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp")
public class NewsColumnsTest {

    /**
     * The tab fragment is found by a tag equal to its class name; if no fragment carries that tag
     * the result is null.
     */
    static MainTabFragment newsTab(MainActivity host) {
        return (MainTabFragment) host.getSupportFragmentManager().findFragmentByTag(MainTabFragment.class.getName());
    }

    static ViewPager pages(MainActivity host) {
        return (ViewPager) host.findViewById(R.id.viewpager);
    }

    /**
     * A linear search over the adapter's page titles, compared with String.equals; when no title
     * matches it throws an AssertionError naming the title, so a missing column fails the test at
     * once.
     */
    static int pageOf(ViewPager pager, String title) {
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            if (title.equals(pager.getAdapter().getPageTitle(i))) {
                return i;
            }
        }
        throw new AssertionError("no page " + title);
    }

    /**
     * The idle lets a page change settle before the search. Only fragments whose class is exactly
     * NewsListFragment count, so subclasses such as the headline column are skipped. Among those,
     * the one whose user-visible hint is true is taken, the last such if several match, and null
     * is returned if none does.
     */
    static NewsListFragment shownColumn(MainActivity host) {
        TestApp.idle(300);
        NewsListFragment column = null;
        for (android.support.v4.app.Fragment f : newsTab(host).getChildFragmentManager().getFragments()) {
            if (f != null && f.getClass() == NewsListFragment.class && f.getUserVisibleHint()) {
                column = (NewsListFragment) f;
            }
        }
        return column;
    }

    @Test
    public void headlineThenColumnPagesShowTheirNews() {
        TestApp.backend();
        MainActivity host = Robolectric.buildActivity(MainActivity.class).setup().get();
        final HeadLineNewsListFragment headline = NewsTestSupport.child(newsTab(host), HeadLineNewsListFragment.class);
        TestApp.waitUntil("headline rows", () -> TestApp.texts(headline.getView()).contains("Rivers edge Northbridge"));
        String shown = TestApp.texts(headline.getView());
        // the carousel: the two picture posts of the column and the slide ad
        NewsListHeaderViewPager carousel = (NewsListHeaderViewPager) headline.getView().findViewById(R.id.cyclicViewpager);
        assertEquals(3, carousel.getRealCount());
        assertTrue(shown, shown.contains("Derby week: the fans' march"));
        // rows of the column, the list ad at row 4, the poll of the next important match, columnists
        assertTrue(shown, shown.contains("Costa Real take the first clasico"));
        assertTrue(shown, shown.contains("Match boots, 30% off this week"));
        assertTrue(shown, shown.contains("Sierra Azul") && shown.contains("Costa Real"));
        assertTrue(shown, shown.contains("Dave's Tactics Board"));
        // The preview post belongs to the carousel, so its title must not appear after the first
        // row's title in the text dump; if it is absent, indexOf returns -1 and the check still
        // passes.
        assertFalse("a header post is no row", shown.indexOf("Preview: Westfield host the leaders") > shown.indexOf("Rivers edge"));
        assertFalse("not in this column", shown.contains("Eastport and Westfield share a goalless draw"));

        // a league column (NewsListFragment) and the hot column
        ViewPager pager = pages(host);
        // Switching pages by title keeps the test independent of where the column sits in the
        // pager.
        pager.setCurrentItem(pageOf(pager, "英超"));
        final View leagueView = shownColumn(host).getView();
        TestApp.waitUntil("league rows", () -> TestApp.texts(leagueView).contains("Eastport and Westfield share a goalless draw"));
        // The league column must not show the headline column's own story, which shows that each
        // column lists only its news.
        assertFalse(TestApp.texts(leagueView).contains("Costa Real take the first clasico"));
        pager.setCurrentItem(pageOf(pager, "热门"));
        final HotNewsListFragment hot = NewsTestSupport.child(newsTab(host), HotNewsListFragment.class);
        TestApp.waitUntil("hot rows", () -> TestApp.texts(hot.getView()).contains("Marco Vela on the return leg"));

        // a tap on a row opens the article
        RecyclerView list = (RecyclerView) leagueView.findViewById(android.R.id.list);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        // getNextStartedActivity removes the intent it returns, so it is read once and checked for
        // null before its component is used.
        Intent next = shadowOf(host).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(ArticleActivity.class.getName(), next.getComponent().getClassName());
    }

    /** The stored list (none on a first open) arrives after the first page is asked for, never in its place. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void aColumnOpenedForTheFirstTimePagesThroughAllItsStories() {
        // The 28 stories get ids 9901 to 9928, are all in column "xj", and are one minute apart
        // going back from now, so story 1 is the newest and story 28 the oldest.
        BackendServer server = TestApp.backend();
        long now = System.currentTimeMillis();
        for (int i = 1; i <= 28; i++) {
            server.add("news", "{\"id\": " + (9900 + i) + ", \"title\": \"Liga story " + i + "\", \"time\": "
                    + (now - i * 60000L) + ", \"columns\": [\"xj\"], \"author\": \"Liga desk\", \"imageUrls\": []}");
        }
        MainActivity host = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pager = pages(host);
        pager.setCurrentItem(pageOf(pager, "西甲"));
        final View column = shownColumn(host).getView();
        final RecyclerView list = (RecyclerView) column.findViewById(android.R.id.list);
        final NewsListAdapter rows = (NewsListAdapter) list.getAdapter();
        // The first request fills exactly 10 rows, which is the page size the loop below relies
        // on.
        TestApp.waitUntil("first page", () -> rows.getItems().size() == 10);
        // Each pass records the row count, scrolls far past the end to ask for the next page, and
        // waits until more rows arrive or the end-of-list text shows, so a short last page does
        // not hang the wait.
        for (int page = 2; page <= 4; page++) {
            final int held = rows.getItems().size();
            list.scrollBy(0, 100000);
            TestApp.waitUntil("page " + page, () -> rows.getItems().size() > held || TestApp.texts(column).contains("没有更多了"));
        }
        // Three more pages of 10 after the first page give 30 rows: the 28 seeded stories plus the
        // column's other stories, with the clasico story last as the oldest.
        assertEquals(30, rows.getItems().size());
        assertEquals("Costa Real take the first clasico", ((News) rows.getItems().get(29)).getTitle());
    }

    @Test
    public void headlinePollNeedsALoginThenCountsTheVoteAndAnEmptyColumnSaysSo() {
        TestApp.backend();
        MainActivity host = Robolectric.buildActivity(MainActivity.class).setup().get();
        final HeadLineNewsListFragment headline = NewsTestSupport.child(newsTab(host), HeadLineNewsListFragment.class);
        // The poll card is built only once the headline data is in, so the test waits for its
        // first option view to exist.
        TestApp.waitUntil("poll card", () -> headline.getView().findViewById(R.id.guess_parent1) != null);
        headline.getView().findViewById(R.id.guess_parent1).performClick();
        // While logged out, the tap starts the login screen and leaves the option's progress view
        // hidden, so no vote is shown.
        assertEquals(LoginChoiceActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        assertEquals(View.GONE, headline.getView().findViewById(R.id.cpv_guess1).getVisibility());

        TestApp.login("13800000002", "secret02");
        // After the login, the same tap shows the option's progress and the share bar at once, and
        // the server's headline data then reports one win vote and the user's poll.
        headline.getView().findViewById(R.id.guess_parent1).performClick();
        assertEquals(View.VISIBLE, headline.getView().findViewById(R.id.cpv_guess1).getVisibility());
        assertEquals(View.VISIBLE, headline.getView().findViewById(R.id.share_guess_parent).getVisibility());
        TestApp.waitUntil("vote counted", () -> TestApp.data("/posts?t=tt").toString().contains("\"winCount\":1"));
        assertTrue(TestApp.data("/posts?t=tt").toString().contains("\"gameUserPoll\""));

        ViewPager pager = pages(host);
        pager.setCurrentItem(pageOf(pager, "欧冠"));
        // This column has no stories, so the page shows the out_wall_empty string instead of rows.
        TestApp.waitUntil("empty column", () -> TestApp.texts(host).contains(host.getString(R.string.out_wall_empty)));
    }
}
