/*
 * Pins down the search screen's rules against the test backend, on a tall screen so that result
 * sections are laid out for text checks. The search helper types into the field of whatever
 * SearchResultActivity the search field holds and fires the search action, so a test must follow
 * to that screen first. The first test follows the history kept in the HISTORY_SEARCH_WORDS
 * preference as a JSON array. The second pages the look-more list by scrolling, and the third taps
 * one row of each kind and checks the started screen's class and id extra.
 */
package cool.score.android.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import cool.score.android.R;
import cool.score.android.TestApp;
import cool.score.android.model.Navigator;
import cool.score.android.ui.common.BaseListAdapter;
import cool.score.android.ui.pc.SearchLookMoreActivity;
import cool.score.android.ui.pc.SearchResultActivity;
import cool.score.android.util.PreferenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The rules search rests on: the history of words, empty keys and results, and paging a kind. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class SearchRulesTest {

    /**
     * Set by each test before search(word) is used; while it is still null the helper throws
     * NullPointerException.
     */
    private SearchResultActivity search;

    private void search(String word) {
        EditText field = (EditText) search.findViewById(R.id.search_content);
        field.setText(word);
        // onEditorAction with IME_ACTION_SEARCH runs the field's search action as the keyboard's
        // search key would, with no key event.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    @Test
    public void historyEmptyKeysAndNoHits() {
        TestApp.backend();
        Activity launcher = Robolectric.buildActivity(Activity.class).setup().get();
        Navigator.openSearchResult(launcher);
        search = TestApp.follow(launcher);
        View results = search.findViewById(android.R.id.list);

        // an empty field searches nothing
        search("");
        TestApp.idle(300);
        // An empty word neither shows the result list nor writes history, so the guide shows no
        // history section.
        assertFalse(results.isShown());
        assertFalse(TestApp.texts(search).contains("搜索历史"));

        search("River");
        TestApp.waitUntil("results", () -> TestApp.texts(search).contains("Old Fox"));
        // a word nothing matches clears the last results
        search("zzz");
        TestApp.waitUntil("no results", () -> TestApp.texts(search).contains("没有找到相关结果"));
        // The earlier hit is gone, so a search with no hits replaces the shown results rather than
        // adding to them.
        assertFalse(TestApp.texts(search).contains("Old Fox"));
        search("River");
        TestApp.waitUntil("results again", () -> TestApp.texts(search).contains("Old Fox"));

        // clearing the field goes back to the guide: words once each, newest first
        search.findViewById(R.id.text_clear).performClick();
        TestApp.idle(300);
        assertFalse(results.isShown());
        // River is listed once though it was searched twice, and it comes before zzz because it
        // was searched last.
        assertTrue(TestApp.texts(search), TestApp.texts(search).contains("搜索历史\n清除\nRiver\nzzz\n"));
        // a history word searches again
        TestApp.find(search.getWindow().getDecorView(), "zzz").performClick();
        TestApp.waitUntil("no results", () -> TestApp.texts(search).contains("没有找到相关结果"));
        assertEquals("zzz", ((EditText) search.findViewById(R.id.search_content)).getText().toString());
        // Searching zzz from the history moves it to the front, so the stored array reads zzz,
        // River.
        assertEquals("[\"zzz\",\"River\"]", PreferenceUtils.getString("HISTORY_SEARCH_WORDS", ""));

        // the ten newest words are kept
        for (int i = 1; i <= 11; i++) {
            // Eleven new words take the list past ten, so w1, River and zzz all fall off and w11
            // down to w2 remain.
            search("w" + i);
        }
        assertEquals("[\"w11\",\"w10\",\"w9\",\"w8\",\"w7\",\"w6\",\"w5\",\"w4\",\"w3\",\"w2\"]",
                PreferenceUtils.getString("HISTORY_SEARCH_WORDS", ""));
        // one word or all of them can go
        search.findViewById(R.id.text_clear).performClick();
        TestApp.idle(300);
        // The clear button is found through the word's parent row, since each history row has its
        // own search_word_clear view.
        View w5 = (View) TestApp.find(search.getWindow().getDecorView(), "w5").getParent();
        w5.findViewById(R.id.search_word_clear).performClick();
        assertFalse(TestApp.texts(search).contains("w5"));
        assertFalse(PreferenceUtils.getString("HISTORY_SEARCH_WORDS", "").contains("w5"));
        search.findViewById(R.id.clear_search_history).performClick();
        assertFalse(TestApp.texts(search).contains("搜索历史"));
        // Clearing everything stores an empty string rather than removing the key; with the key
        // gone the null default would come back instead.
        assertEquals("", PreferenceUtils.getString("HISTORY_SEARCH_WORDS", null));
    }

    @Test
    @Config(qualifiers = "w360dp-h480dp")
    public void lookMorePagesTeamsThenPlayers() {
        TestApp.backend();
        Activity launcher = Robolectric.buildActivity(Activity.class).setup().get();
        // eleven teams have an "r" in their names, and every player plays for one of them
        Navigator.openSearchLookMore(launcher, "r", 1);
        SearchLookMoreActivity more = TestApp.follow(launcher);
        RecyclerView list = (RecyclerView) more.findViewById(android.R.id.list);
        BaseListAdapter<?> rows = (BaseListAdapter<?>) list.getAdapter();
        TestApp.waitUntil("first page", () -> rows.getItems().size() == 10);
        list.scrollBy(0, 5000);
        // The second page brings the list from ten to sixteen rows: the eleven teams plus five
        // players.
        TestApp.waitUntil("second page", () -> rows.getItems().size() == 16);
        list.scrollBy(0, 5000);
        TestApp.idle(300);
        String shown = TestApp.texts(more);
        // The third scroll loads nothing, so the last team is followed by the five players and
        // then the end-of-list footer.
        assertTrue(shown, shown.contains("Harbour Lions\nTom Reed\nSam Oak\nLeo Hart\nIvan Cole\nMarco Vela\n没有更多了"));
    }

    @Test
    public void resultRowsOpenTheirPages() {
        TestApp.backend();
        Activity launcher = Robolectric.buildActivity(Activity.class).setup().get();
        Navigator.openSearchResult(launcher);
        search = TestApp.follow(launcher);
        search("River");
        TestApp.waitUntil("results", () -> TestApp.texts(search).contains("Old Fox"));
        // Each entry holds the title to tap, the simple class name expected, the extra key and
        // that extra's value as text.
        String[][] rows = {
                {"Reading the odds in 6 lessons", "LotteryCourseDetailActivity", "lottery_course_id", "401"},
                {"Old Fox", "ExpertDetailH5Activity", "param_url", "http://api.appsite.example/expert.html?id=201"},
                {"Harbor Rivers", "TeamActivity", "param_team_id", "11"},
                {"Alice", "AnchorActivity", "param_anchor_id", "1001"},
                {"Back three or back four?", "TopicActivity", "param_post_id", "9212"},
                // a group of no team opens its topic tabs, once the groups are known
                {"Tactics Room", "TopicTabActivity", "param_group_id", "3"}};
        for (String[] row : rows) {
            // An idle before each tap lets the previous click and its start settle.
            TestApp.idle(100);
            TestApp.clickable(TestApp.find(search.getWindow().getDecorView(), row[0])).performClick();
            // peekNextStartedActivity leaves the intent queued; getNextStartedActivity then takes
            // it, so the next row starts with an empty queue.
            TestApp.waitUntil(row[0], () -> shadowOf(search).peekNextStartedActivity() != null);
            Intent next = shadowOf(search).getNextStartedActivity();
            assertTrue(row[0] + " opens " + next, next.getComponent().getClassName().endsWith("." + row[1]));
            // Extras go through String.valueOf, so a numeric id and a string id both match the
            // expected text.
            assertEquals(row[0], row[3], String.valueOf(next.getExtras().get(row[2])));
        }
    }
}
