/*
 * Follows a search from app start. WelcomeActivity waits out its delay and opens the main screen,
 * whose search button leads to SearchResultActivity with the backend's hot words. One search for
 * River is then checked section by section against the whole screen's text. The key colouring is
 * read from the spans of one name, and the list is scrolled to bring up the articles. Finally the
 * look-more row leads to the full team and player list and on into a player screen.
 */
package cool.score.android.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import cool.score.android.R;
import cool.score.android.TestApp;
import cool.score.android.ui.MainActivity;
import cool.score.android.ui.guide.WelcomeActivity;
import cool.score.android.ui.pc.SearchLookMoreActivity;
import cool.score.android.ui.pc.SearchResultActivity;
import cool.score.android.ui.match.player.PlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Job 57: search news, posts, users, teams and players, experts and courses; look at more of a kind. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class SearchTest {

    @Test
    public void searchFromTheNewsTabListsEveryKindAndLooksAtMore() {
        TestApp.backend();
        // the launcher stores the hot words of the backend's settings, then opens the main screen
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // The idle covers the welcome screen's delay, and the poll then catches the moment it
        // starts the main screen.
        TestApp.idle(4500);
        TestApp.waitUntil("main screen", () -> shadowOf(welcome).peekNextStartedActivity() != null);
        MainActivity main = TestApp.follow(welcome);
        main.findViewById(R.id.search).performClick();
        SearchResultActivity search = TestApp.follow(main);
        TestApp.idle(300);
        // Hot words show before any search, and there is no history section because nothing has
        // been searched yet.
        assertTrue(TestApp.texts(search).contains("热门搜索\nderby\ntransfer\nRivers\n"));
        assertFalse(TestApp.texts(search).contains("搜索历史"));

        EditText field = (EditText) search.findViewById(R.id.search_content);
        field.setText("River");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TestApp.waitUntil("results", () -> TestApp.texts(search).contains("Old Fox"));
        String shown = TestApp.texts(search);
        // Each hit is a newline-joined block, so the titles must appear in this order under their
        // section header.
        for (String hit : new String[] {"课程\nReading the odds in 6 lessons\nAway value in the Liga\n",
                "专家\nOld Fox\nNight Owl\n", "球员/球队\nHarbor Rivers\nRiver Phoenix\nTom Reed\n查看更多\n",
                "用户\nAlice\nRivers fan since 2001\nCarol\n", "Team news: Rivers unchanged", "Back three or back four?"}) {
            assertTrue(hit + " in\n" + shown, shown.contains(hit));
        }
        // the key is coloured in the names the server marked
        CharSequence team = TestApp.find(search.getWindow().getDecorView(), "River Phoenix").getText();
        // One span running from 0 to 5 covers exactly "River" in River Phoenix, the part the
        // server marked.
        ForegroundColorSpan[] spans = ((Spanned) team).getSpans(0, team.length(), ForegroundColorSpan.class);
        assertEquals(1, spans.length);
        assertEquals(0, ((Spanned) team).getSpanStart(spans[0]));
        assertEquals(5, ((Spanned) team).getSpanEnd(spans[0]));
        // the articles follow the header
        RecyclerView list = (RecyclerView) search.findViewById(android.R.id.list);
        // Scrolling to the last adapter position brings up the article rows that lie below the
        // first layout.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        TestApp.idle(300);
        shown = TestApp.texts(search);
        assertTrue(shown, shown.contains("Tactics: how Rivers press high") && shown.contains("Rivers edge Northbridge in a five-goal thriller"));

        // more teams and players: the look-more page lists all four
        list.scrollToPosition(0);
        TestApp.idle(300);
        TestApp.clickable(TestApp.find(search.getWindow().getDecorView(), "查看更多")).performClick();
        SearchLookMoreActivity more = TestApp.follow(search);
        TestApp.waitUntil("more", () -> TestApp.texts(more).contains("Sam Oak"));
        // The look-more list adds Sam Oak to the three shown in the summary section.
        assertTrue(TestApp.texts(more).contains("含有\"River\"的球员/球队\nHarbor Rivers\nRiver Phoenix\nTom Reed\nSam Oak\n"));
        TestApp.clickable(TestApp.find(more.getWindow().getDecorView(), "Sam Oak")).performClick();
        Intent player = shadowOf(more).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), player.getComponent().getClassName());
        // The player id travels as a string extra: 502 for Sam Oak.
        assertEquals("502", player.getStringExtra("param_player_id"));
    }
}
