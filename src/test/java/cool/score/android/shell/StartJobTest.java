/*
 * Exercises the launcher and the main shell. The first test launches the welcome screen and lets
 * the clock run past the splash until it starts the main screen and finishes. It checks the
 * settings the backend wrote to preferences, then selects each of the five bottom tabs and asserts
 * that only that tab's fragment is visible. The second test shows that a launcher brought to the
 * front finishes at once and starts nothing. The third follows the drawer from logged out to
 * logged in, then a profile refresh, a night-mode rebuild and the two-press back exit.
 */
package cool.score.android.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;

import cool.score.android.R;
import cool.score.android.TestApp;
import cool.score.android.model.AccountModel;
import cool.score.android.ui.MainActivity;
import cool.score.android.ui.data.DataTabFragment;
import cool.score.android.ui.group.GroupTabFragment;
import cool.score.android.ui.guide.WelcomeActivity;
import cool.score.android.ui.hometeam.HomeTeamFragment;
import cool.score.android.ui.match.MatchTabFragment;
import cool.score.android.ui.live.pay.PayActivity;
import cool.score.android.ui.news.MainTabFragment;
import cool.score.android.ui.pc.account.LoginChoiceActivity;
import cool.score.android.util.PreferenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.RuntimeEnvironment;

/** Jobs 1 and 2: the launcher enters the main shell, whose five tabs show their fragments. */
@RunWith(RobolectricTestRunner.class)
public class StartJobTest {

    @Test
    public void launcherSyncsSettingsAndEntersMainWithFiveTabs() {
        TestApp.backend();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), WelcomeActivity.class);
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, launch).setup().get();
        // the splash is built after 1 s; the ad has a link, so the main screen comes 5 s later
        TestApp.idle(4500);
        assertNull(shadowOf(welcome).peekNextStartedActivity());
        TestApp.waitUntil("main screen", () -> shadowOf(welcome).peekNextStartedActivity() != null);
        assertTrue(welcome.isFinishing());
        assertTrue(welcome.getIntent().getBooleanExtra("param_do_not_start_app", false));
        // meanwhile the settings and the splash guide came from the backend
        TestApp.waitUntil("settings", () -> PreferenceUtils.getString("show_match_label", null) != null);
        assertEquals("[\"derby\",\"transfer\",\"Rivers\"]", PreferenceUtils.getString("HOT_SEARCH_WORDS", null));
        assertEquals("yc,xj,zc", PreferenceUtils.getString("show_match_label", null));
        assertEquals("http://cdn.sportsapp.example/splash/derby.jpg", PreferenceUtils.getString("key_ad_url", null));
        MainActivity main = TestApp.follow(welcome);

        BottomNavigationView tabs = (BottomNavigationView) main.findViewById(R.id.bottom_navigation);
        assertEquals(5, tabs.getMenu().size());
        TestApp.waitUntil("news columns", () -> TestApp.texts(main).contains("Headlines"));
        // The two arrays pair by index: selecting items[i] must show the fragment of shown[i].
        int[] items = {R.id.group, R.id.home_team, R.id.match, R.id.data, R.id.main};
        Class<?>[] shown = {GroupTabFragment.class, HomeTeamFragment.class, MatchTabFragment.class,
                DataTabFragment.class, MainTabFragment.class};
        for (int i = 0; i < items.length; i++) {
            tabs.setSelectedItemId(items[i]);
            TestApp.idle(200);
            // Each tab fragment is found by using its class name as the tag.
            Fragment tab = main.getSupportFragmentManager().findFragmentByTag(shown[i].getName());
            assertTrue(shown[i].getSimpleName(), tab != null && tab.isVisible());
            for (Class<?> other : shown) {
                Fragment f = main.getSupportFragmentManager().findFragmentByTag(other.getName());
                // For each selection, every other tab's fragment must be hidden; one not created
                // yet is null and passes.
                assertFalse(other.getSimpleName(), other != shown[i] && f != null && f.isVisible());
            }
        }
    }

    @Test
    public void launcherBroughtToFrontFinishesWithoutSplash() {
        TestApp.backend();
        Intent again = new Intent(RuntimeEnvironment.getApplication(), WelcomeActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, again).setup().get();
        assertTrue(welcome.isFinishing());
        // Idling 6 s, past the 1 s plus 5 s splash delay of the first test, shows that no delayed
        // start was left scheduled.
        TestApp.idle(6000);
        assertNull(shadowOf(welcome).peekNextStartedActivity());
    }

    @Test
    public void drawerFollowsTheLoginAndBackTwiceExits() {
        TestApp.backend();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(View.VISIBLE, main.findViewById(R.id.no_user_info_layout).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.user_info_layout).getVisibility());
        // logged out, the invite item of the drawer grid leads to the login choice; the bo coin item does not
        TestApp.drawerItem(main, R.string.pc_invite);
        assertEquals(LoginChoiceActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        TestApp.drawerItem(main, R.string.pc_bo_coin);
        assertEquals(PayActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        TestApp.login("13800000001", "secret01");
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        main = screen.get();
        TextView nick = (TextView) main.findViewById(R.id.user_info_nick);
        assertEquals("Alice", nick.getText().toString());
        assertEquals("成为球友121天", ((TextView) main.findViewById(R.id.user_info_time)).getText().toString());
        assertEquals("2", ((TextView) main.findViewById(R.id.fans_num_text)).getText().toString());
        // opening the drawer fetches the profile again
        AccountModel.getAccount().setName("stale");
        main.openDrawer();
        TestApp.waitUntil("profile", () -> "Alice".equals(nick.getText().toString()));
        TestApp.drawerItem(main, R.string.pc_invite);
        // Once logged in, the invite item opens a web page carrying the user id in its query
        // instead of the login choice.
        assertEquals("https://api.sportsapp.example/credits_invite_code.html?userId=1001",
                shadowOf(main).getNextStartedActivity().getStringExtra("param_url"));

        // night mode rebuilds the screen on the tab it was showing
        ((BottomNavigationView) main.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.match);
        main.findViewById(R.id.set_night_mode).performClick();
        TestApp.idle(200);
        // The rebuild replaces the activity, so main is read again from the controller before the
        // new views are checked.
        main = screen.get();
        // In night mode the toggle label reads the day string, offering the way back.
        assertEquals(main.getString(R.string.pc_day), ((TextView) main.findViewById(R.id.text_night_mode)).getText().toString());
        assertEquals(R.id.match, ((BottomNavigationView) main.findViewById(R.id.bottom_navigation)).getSelectedItemId());
        assertTrue(main.getSupportFragmentManager().findFragmentByTag(MatchTabFragment.class.getName()).isVisible());

        pressBack(main);
        // The first back press only shows the exit toast and keeps the screen; the second finishes
        // it.
        assertEquals(main.getString(R.string.main_exit_tip), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        pressBack(main);
        assertTrue(main.isFinishing());
    }

    private static void pressBack(MainActivity main) {
        // An activity treats back as a press only when a tracked key down is followed by its up,
        // so both events are sent.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }
}
