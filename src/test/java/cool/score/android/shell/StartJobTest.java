package cool.score.android.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;

import cool.score.android.R;
import cool.score.android.TestApp;
import cool.score.android.ui.MainActivity;
import cool.score.android.ui.data.DataTabFragment;
import cool.score.android.ui.group.GroupTabFragment;
import cool.score.android.ui.guide.WelcomeActivity;
import cool.score.android.ui.hometeam.HomeTeamFragment;
import cool.score.android.ui.match.MatchTabFragment;
import cool.score.android.ui.news.MainTabFragment;
import cool.score.android.util.PreferenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

/** Jobs 1 and 2: the launcher enters the main shell, whose five tabs show their fragments. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {TestApp.RealTabHost.class, TestApp.RealTabSpec.class})
public class StartJobTest {

    @Test
    public void launcherSyncsSettingsAndEntersMainWithFiveTabs() {
        TestApp.backend();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), WelcomeActivity.class);
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, launch).setup().get();
        // settings and the splash guide come from the backend; the ad has a link, so 5 s pass
        TestApp.waitUntil("settings", () -> PreferenceUtils.getString("show_match_label", null) != null);
        assertEquals("[\"derby\",\"transfer\",\"Rivers\"]", PreferenceUtils.getString("HOT_SEARCH_WORDS", null));
        assertEquals("yc,xj,zc", PreferenceUtils.getString("show_match_label", null));
        assertEquals("http://cdn.sportsapp.example/splash/derby.jpg", PreferenceUtils.getString("key_ad_url", null));
        TestApp.idle(4000);
        assertNull("no entry before 5 s", shadowOf(welcome).peekNextStartedActivity());
        TestApp.idle(2000);
        assertTrue(welcome.isFinishing());
        assertTrue(welcome.getIntent().getBooleanExtra("param_do_not_start_app", false));
        MainActivity main = TestApp.follow(welcome);

        BottomNavigationView tabs = (BottomNavigationView) main.findViewById(R.id.bottom_navigation);
        assertEquals(5, tabs.getMenu().size());
        TestApp.waitUntil("news columns", () -> TestApp.texts(main).contains("Headlines"));
        int[] items = {R.id.group, R.id.home_team, R.id.match, R.id.data, R.id.main};
        Class<?>[] shown = {GroupTabFragment.class, HomeTeamFragment.class, MatchTabFragment.class,
                DataTabFragment.class, MainTabFragment.class};
        for (int i = 0; i < items.length; i++) {
            tabs.setSelectedItemId(items[i]);
            TestApp.idle(200);
            Fragment tab = main.getSupportFragmentManager().findFragmentByTag(shown[i].getName());
            assertTrue(shown[i].getSimpleName(), tab != null && tab.isVisible());
            for (Class<?> other : shown) {
                Fragment f = main.getSupportFragmentManager().findFragmentByTag(other.getName());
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
        TestApp.idle(6000);
        assertNull(shadowOf(welcome).peekNextStartedActivity());
    }
}
