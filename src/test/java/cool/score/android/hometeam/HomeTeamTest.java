/*
 * Drives MainActivity under Robolectric to the home-team tab and checks what it shows for a
 * logged-in user with saved subscriptions and for a logged-out user. homeTab builds the activity
 * and selects the tab. feedView and feed search the tab fragment's child fragments for the feed
 * list and its adapter, and return null until that view exists, so callers poll them through
 * TestApp.waitUntil. titles reduces the adapter items to post titles, which the assertions compare
 * with the backend's posts. The first test runs Subscriptions.newProcess and Subscriptions.login
 * before homeTab, so the tab loads with the restored subscriptions and not with a team held in
 * memory by an earlier test.
 */
package cool.score.android.hometeam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.BackendServer;

import com.xiaomi.mipush.sdk.MiPushClient;

import cool.score.android.R;
import cool.score.android.TestApp;
import cool.score.android.io.model.HomeTeamNews;
import cool.score.android.io.model.TeamGamePoll;
import cool.score.android.io.model.TeamNewsData;
import cool.score.android.model.AccountModel;
import cool.score.android.ui.MainActivity;
import cool.score.android.ui.hometeam.HomeTeamAdapter;
import cool.score.android.ui.hometeam.HomeTeamFragment;
import cool.score.android.ui.hometeam.HomeTeamNewsFragment;
import cool.score.android.ui.pc.account.LoginChoiceActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 28: MainActivity's tab 2 follows the first subscribed team (its head, data cards and feed). */
@RunWith(RobolectricTestRunner.class)
public class HomeTeamTest {

    /**
     * Returns a set-up MainActivity with the home-team bottom item selected; the 100 idle lets the
     * tab's fragment transaction and first loads run before callers look for its views.
     */
    static MainActivity homeTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationView) main.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.home_team);
        TestApp.idle(100);
        return main;
    }

    /** The home-team feed list (HomeTeamNewsFragment, page 0 of the tab), once its view exists. */
    static RecyclerView feedView(MainActivity main) {
        // The tab fragment is looked up by its class name as tag; if the tab was never selected
        // this lookup is null and the loop below throws, so callers reach it through homeTab.
        Fragment tab = main.getSupportFragmentManager().findFragmentByTag(HomeTeamFragment.class.getName());
        for (Fragment f : tab.getChildFragmentManager().getFragments()) {
            // The getView check skips a feed fragment that is attached but has no view yet, so the
            // method falls through to null and a polling caller simply tries again.
            if (f instanceof HomeTeamNewsFragment && f.getView() != null) {
                return (RecyclerView) f.getView().findViewById(android.R.id.list);
            }
        }
        return null;
    }

    static HomeTeamAdapter feed(MainActivity main) {
        // Calls feedView twice, so each call searches the child fragments afresh; a view that is
        // not ready yields null instead of an adapter.
        return feedView(main) == null ? null : (HomeTeamAdapter) feedView(main).getAdapter();
    }

    static List<String> titles(HomeTeamAdapter adapter) {
        List<String> out = new ArrayList<>();
        for (Object item : adapter.getItems()) {
            // Only items of type 8 are read as HomeTeamNews and the rest are skipped, so an
            // adapter holding only header cards gives an empty list, which the waits treat as not
            // yet loaded.
            if (((TeamNewsData) item).getType() == 8) {
                out.add(((HomeTeamNews) ((TeamNewsData) item).getData()).getTitle());
            }
        }
        return out;
    }

    @Test
    public void homeTabShowsTheHomeTeamItsCardsAndTheFeedOfAllSubscriptions() {
        BackendServer server = TestApp.backend();
        // Clears the remembered lineup team, so the topic check further down depends on this login
        // and not on a team set by another test in the same process.
        Subscriptions.newProcess();
        // Carol's saved subscriptions: Harbor Rivers (home team), Sierra Azul, player 501, column 301
        Subscriptions.login("13800000003", "secret03");
        MainActivity main = homeTab();
        // The feed fills asynchronously; a non-empty titles list means at least one post arrived,
        // not just the header cards.
        TestApp.waitUntil("home team feed", () -> feed(main) != null && !titles(feed(main)).isEmpty());
        String shown = TestApp.texts(main);
        assertTrue(shown, shown.contains("Harbor Rivers") && shown.contains("英超") && shown.contains("竞猜"));
        // the table card's "更多积分" row finds its league
        feedView(main).scrollToPosition(2);
        TestApp.idle(100);
        // Scrolling first makes the RecyclerView bind position 2; findViewHolderForAdapterPosition
        // returns null for a position that is not bound.
        TestApp.clickable(TestApp.shown(feedView(main).findViewHolderForAdapterPosition(2).itemView, "更多积分")).performClick();
        // The table card's row starts an activity whose "key" extra names the league, compared
        // here with the backend's value.
        assertEquals("yc", shadowOf(main).getNextStartedActivity().getStringExtra("key"));
        // The first stored team of the restored list has sid 11, so the app holds that team's
        // lineup topic.
        assertTrue(MiPushClient.getAllTopic(RuntimeEnvironment.getApplication()).contains("home_team_lineup_11"));
        List<Integer> types = new ArrayList<>();
        for (Object item : feed(main).getItems()) {
            types.add(((TeamNewsData) item).getType());
        }
        // schedule, poll, table and league news cards, the filter row, then the posts
        assertEquals(Arrays.asList(1, 5, 4, 7, 11), types.subList(0, 5));
        // all subscriptions: the home team's posts and those of the other team, the player and the column
        List<String> all = titles(feed(main));
        assertTrue(all.toString(), all.contains("Preview: Westfield host the leaders")
                && all.contains("Costa Real take the first clasico") && all.contains("Numbers: expected goals after round two"));

        // a vote on the poll card shows the shares and is counted by the server
        RecyclerView list = feedView(main);
        // Position 1 is the poll card, as the type order checked above shows; its match id builds
        // the server path that is read back below.
        TeamGamePoll poll = (TeamGamePoll) ((TeamNewsData) feed(main).getItems().get(1)).getData();
        // Tapping the first option reveals that option's progress view at once; on the server it
        // is counted under winCount, which goes to 1 after this single vote.
        list.findViewById(R.id.guess_parent1).performClick();
        assertEquals(View.VISIBLE, list.findViewById(R.id.cpv_guess1).getVisibility());
        String votes = "/matches/" + poll.getMatch().getId() + "/data";
        TestApp.waitUntil("vote counted", () -> Subscriptions.get(server.url(), votes, "1003").getAsJsonObject()
                .getAsJsonObject("pollInfo").getAsJsonObject("gamePoll").get("winCount").getAsInt() == 1);

        // a like on a post
        list.scrollToPosition(5);
        TestApp.idle(100);
        // Position 5 is the first item after the five header items, so this is the first post.
        View post = list.findViewHolderForAdapterPosition(5).itemView;
        HomeTeamNews liked = (HomeTeamNews) ((TeamNewsData) feed(main).getItems().get(5)).getData();
        post.findViewById(R.id.like).performClick();
        // The like count reads "1" right after the tap, before the server has answered; the wait
        // below then checks the post's likeCount on the server.
        assertEquals("1", ((TextView) post.findViewById(R.id.like_count)).getText().toString());
        TestApp.waitUntil("like counted", () -> Subscriptions.get(server.url(), "/posts/" + liked.getId(), "1003")
                .getAsJsonObject().get("likeCount").getAsInt() == 1);

        // "only the home team" (the filter row's popup) reloads the feed with the home team's posts only
        list.scrollToPosition(4);
        TestApp.idle(100);
        list.findViewById(R.id.show_home_team).performClick();
        // The popup is taken as the latest PopupWindow the shadow application recorded, so it must
        // be the last one shown.
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        popup.findViewById(R.id.only_show_home_team).performClick();
        // Requiring a non-empty list as well keeps an empty list during the reload from passing as
        // the filtered result.
        TestApp.waitUntil("home team only", () -> !titles(feed(main)).contains("Costa Real take the first clasico")
                && !titles(feed(main)).isEmpty());
        assertTrue(titles(feed(main)).contains("Preview: Westfield host the leaders"));
        assertFalse(titles(feed(main)).contains("Numbers: expected goals after round two"));
    }

    /**
     * Nothing logs in here, so the tab shows its empty layout instead of the team layout, and its
     * choose button opens LoginChoiceActivity.
     */
    @Test
    public void loggedOutTheTabOffersTheLoginScreen() {
        TestApp.backend();
        MainActivity main = homeTab();
        assertFalse(AccountModel.isLoggedIn());
        assertEquals(View.VISIBLE, main.findViewById(R.id.empty_home_team_layout).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.home_team_layout).getVisibility());
        main.findViewById(R.id.btn_choose).performClick();
        assertEquals(LoginChoiceActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
