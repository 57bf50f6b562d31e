/*
 * Robolectric tests drive the live tab pages against the test backend through the TestApp and
 * LiveScreens helpers. The first test logs in and reads the hot, latest and followed pages in
 * turn. It then opens a room from the followed list, and uses the same hot page for its header
 * notices and the anchor search. The second test checks the followed page's empty message when no
 * one is logged in. Lists and screens fill asynchronously, so checks wait with TestApp.waitUntil
 * before asserting.
 */
package cool.score.android.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import cool.score.android.R;
import cool.score.android.TestApp;
import cool.score.android.ui.common.SingleFragmentActivity;
import cool.score.android.ui.live.LiveFollowListFragment;
import cool.score.android.ui.live.LiveListFragment;
import cool.score.android.ui.live.LivingActivity;
import cool.score.android.ui.pc.SearchAnchorResultActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Job 38: the live tabs (followed anchors, hot, latest) and the anchor search. */
@RunWith(RobolectricTestRunner.class)
public class LiveBrowseTest {

    @Test
    public void hotLatestAndFollowedShowsAndTheAnchorSearch() throws Exception {
        // The backend is started before the login, which needs it to answer.
        TestApp.backend();
        TestApp.login("13800000004", "secret04");
        SingleFragmentActivity tabs = LiveScreens.liveTabs();
        // The last argument picks the pager page: this file uses 0 for the followed page, 1 for
        // hot and 2 for latest.
        final View hot = LiveScreens.page(tabs, LiveListFragment.class, 1);
        // Waits for the second live row so that the whole ordered block below is already on
        // screen.
        TestApp.waitUntil("the hot shows", () -> TestApp.texts(hot).contains("Late night football"));
        // live shows first, most watched first; at the end of them the replays follow
        assertTrue(TestApp.texts(hot), TestApp.texts(hot).contains("直播中\n1280 人在线\nDerby build-up live\nBob Live\n"
                + "直播中\n640 人在线\nLate night football\nEve Studio\n"));
        RecyclerView list = (RecyclerView) hot.findViewById(android.R.id.list);
        // Scrolling to the adapter's last position brings the replay rows into the list; without
        // it "Liga night" never shows in the texts.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        TestApp.waitUntil("the replays", () -> TestApp.texts(hot).contains("Liga night"));
        // The replays are ordered by their viewer counts, 2100, 900 and then 700.
        assertTrue(TestApp.texts(hot), TestApp.texts(hot).contains("回放\n2100 人看过\nRound one review\nBob Live\n"
                + "回放\n900 人看过\nLiga night\nEve Studio\n回放\n700 人看过\nMailbag\n"));
        // latest: newest first, without counts
        assertTrue(TestApp.texts(LiveScreens.page(tabs, LiveListFragment.class, 2)).startsWith(
                "直播中\nLate night football\nEve Studio\n直播中\nDerby build-up live\nBob Live\n"));
        // the anchors Dave follows, latest follow first; a live one opens its room
        View followed = LiveScreens.page(tabs, LiveFollowListFragment.class, 0);
        // assertEquals on the whole text means the page holds exactly these two rows followed by
        // the list's end footer.
        assertEquals("直播中\nEve Studio\n直播中\nBob Live\n没有更多了\n", TestApp.texts(followed));
        LiveScreens.tapRow(followed, "Eve Studio");
        // next() takes the activity that the row tap started, here the room.
        ActivityController<LivingActivity> room = LiveScreens.next(tabs);
        TestApp.waitUntil("the room", () -> TestApp.texts(room.get()).contains("Eve Studio\n640 人在线"));
        // The room is torn down before the test goes back to the same hot page.
        room.pause().stop().destroy();

        // over the hot list: the notices (the first one opens its anchor's page) and the search
        list.scrollToPosition(0);
        // The idle gives the scroll back to the top time to settle before the header pager is
        // read.
        TestApp.idle(300);
        ViewPager notices = (ViewPager) hot.findViewById(R.id.header_viewpager);
        assertEquals(2, notices.getAdapter().getCount());
        LiveScreens.tap(notices.getChildAt(0));
        // The first notice's intent carries anchor id 1002.
        assertEquals("1002", shadowOf(tabs).getNextStartedActivity().getStringExtra("param_anchor_id"));
        LiveScreens.tap(hot.findViewById(R.id.search_zone));
        SearchAnchorResultActivity search = LiveScreens.<SearchAnchorResultActivity>next(tabs).get();
        EditText key = (EditText) search.findViewById(R.id.search_content);
        key.setText("studio");
        // Sending IME_ACTION_SEARCH to the field runs the search as the keyboard's search key
        // would.
        key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TestApp.waitUntil("the anchors found", () -> TestApp.texts(search).contains("Eve Studio"));
        assertTrue(TestApp.texts(search), TestApp.texts(search).contains("主播\nEve Studio\n"));
        LiveScreens.tapRow(search.getWindow().getDecorView(), "Eve Studio");
        // The found row opens anchor 1005's page.
        assertEquals("1005", shadowOf(search).getNextStartedActivity().getStringExtra("param_anchor_id"));
        key.setText("nobody");
        key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TestApp.waitUntil("no anchor found", () -> TestApp.texts(search).contains("没有找到相关主播"));
        // A new search replaces the earlier results: the empty message shows and the earlier match
        // is gone.
        assertTrue(TestApp.texts(search), !TestApp.texts(search).contains("Eve Studio"));
    }

    @Test
    public void withoutALoginTheFollowedTabIsEmpty() {
        TestApp.backend();
        SingleFragmentActivity tabs = LiveScreens.liveTabs();
        final View followed = LiveScreens.page(tabs, LiveFollowListFragment.class, 0);
        final View hot = LiveScreens.page(tabs, LiveListFragment.class, 1);
        // The hot page filling shows that the backend has answered.
        TestApp.waitUntil("the hot shows", () -> TestApp.texts(hot).contains("Derby build-up live"));
        // The extra idle gives the followed page time to settle before the check that it stayed
        // empty.
        TestApp.idle(500);
        assertTrue(TestApp.texts(followed), TestApp.texts(followed).contains("还没有关注的主播"));
        assertTrue(TestApp.texts(followed), !TestApp.texts(followed).contains("Bob Live"));
    }
}
