/*
 * Exercises MainActivity's data tab against the test backend. One test steps through the schedule
 * round by round, including the toasts shown at either end and the round picker. Another sends the
 * JS bridge's screenshot-share request for a league that is open and for one that is not. The last
 * uses the league picker. Content arrives asynchronously, so each test opens the tab through
 * MatchScreens.mainTab and waits for text with MatchScreens.await before acting on it.
 */
package cool.score.android.match;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;
import android.widget.NumberPicker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import cool.score.android.R;
import cool.score.android.TestApp;
import cool.score.android.ui.MainActivity;
import cool.score.android.ui.common.jsinterface.CommonJSInterface;
import cool.score.android.ui.data.DataTabFragment;

/** Job 35: the data tab (MainActivity tab 4): league pages, schedule by round, league picker. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class LeagueDataTest {

    @Test
    public void scheduleGoesRoundByRound() {
        TestApp.backend();
        MainActivity main = MatchScreens.mainTab(R.id.data);
        // The standings label shows the tab has loaded, which must happen before switching to the
        // schedule.
        MatchScreens.await(main, "积分");
        MatchScreens.tap(main, "赛程");
        // the current round is the one of the next match not finished
        MatchScreens.await(main, "Round 2");
        MatchScreens.await(main, "Northbridge FC");
        MatchScreens.await(main, "Westfield Town");

        // Round 2 becomes Round 3; a second tap past the last of the three rounds gives only a
        // toast and leaves the round unchanged.
        MatchScreens.tap(main, "下一轮");
        MatchScreens.await(main, "Round 3");
        MatchScreens.await(main, "Eastport United");
        MatchScreens.tap(main, "下一轮");
        assertEquals("已是最后一轮", ShadowToast.getTextOfLatestToast());

        // the round picker lists the rounds the server names
        MatchScreens.tap(main, "Round 3");
        // The picker is searched for in the whole window because the dialog is not inside the
        // tab's views; its three entries match the three rounds.
        NumberPicker wheel = TestApp.find(main.getWindow().getDecorView(), NumberPicker.class);
        assertEquals(3, wheel.getDisplayedValues().length);
        // Index 0 is Round 1; confirming reloads that round, and "previous" from there hits the
        // first-round toast.
        wheel.setValue(0);
        MatchScreens.tap(main, "确定");
        MatchScreens.await(main, "Round 1");
        MatchScreens.await(main, "Northbridge FC");
        MatchScreens.tap(main, "上一轮");
        assertEquals("已是第一轮", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void standingsPageSharesItsScreenshotWhenThePageAsks() {
        TestApp.backend();
        MainActivity main = MatchScreens.mainTab(R.id.data);
        MatchScreens.await(main, "积分");
        WebView standings = (WebView) MatchScreens.fragment(main, DataTabFragment.class).getView().findViewById(R.id.webview);
        // League "dj" is not the page on show, so no "share" fragment appears; "yc" is the open
        // page and does get one.
        new CommonJSInterface(main, standings).sharePageScreenShot("{\"type\":\"creditsRank\",\"league\":\"dj\"}");
        // The share answer is asynchronous, so the test pauses before checking the fragment
        // manager.
        TestApp.idle(1000);
        assertNull("a league whose page is not open gets no answer", main.getSupportFragmentManager().findFragmentByTag("share"));
        new CommonJSInterface(main, standings).sharePageScreenShot("{\"type\":\"creditsRank\",\"league\":\"yc\"}");
        TestApp.idle(1000);
        assertNotNull(main.getSupportFragmentManager().findFragmentByTag("share"));
    }

    @Test
    public void leaguePickerSwitchesLeague() {
        TestApp.backend();
        MainActivity main = MatchScreens.mainTab(R.id.data);
        DataTabFragment tab = MatchScreens.fragment(main, DataTabFragment.class);
        // The button adds the picker fragment to the list_type_fragment container.
        tab.getView().findViewById(R.id.show_navigation).performClick();
        TestApp.idle(500);
        Fragment picker = main.getSupportFragmentManager().findFragmentById(R.id.list_type_fragment);
        MatchScreens.tap(picker.getView(), "中超");
        ViewPager pager = tab.getView().findViewById(R.id.viewpager);
        // After the pick, the pager's current page title must be the chosen league.
        assertEquals("中超", String.valueOf(pager.getAdapter().getPageTitle(pager.getCurrentItem())));
        // Choosing a league also removes the picker from its container.
        assertNull(main.getSupportFragmentManager().findFragmentById(R.id.list_type_fragment));
    }
}
