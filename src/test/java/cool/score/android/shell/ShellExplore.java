package cool.score.android.shell;

import android.support.design.widget.BottomNavigationView;

import cool.score.android.R;
import cool.score.android.TestApp;
import cool.score.android.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Scratch: walks the tabs and prints what fails (not a test). */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {TestApp.RealTabHost.class, TestApp.RealTabSpec.class})
public class ShellExplore {
    @Test
    public void walk() {
        TestApp.backend();
        final java.util.Set<String> seen = java.util.Collections.synchronizedSet(new java.util.TreeSet<String>());
        final java.net.ProxySelector orig = java.net.ProxySelector.getDefault();
        java.net.ProxySelector.setDefault(new java.net.ProxySelector() {
            @Override public java.util.List<java.net.Proxy> select(java.net.URI uri) { seen.add(uri.getScheme() + "://" + uri.getHost() + ":" + uri.getPort()); return orig.select(uri); }
            @Override public void connectFailed(java.net.URI uri, java.net.SocketAddress sa, java.io.IOException ioe) { }
        });
        if (System.getProperty("login") != null) TestApp.login("13800000001", "secret01");
        cool.score.android.ui.guide.WelcomeActivity w = Robolectric.buildActivity(cool.score.android.ui.guide.WelcomeActivity.class).setup().get();
        TestApp.idle(7000);
        MainActivity main = TestApp.follow(w);
        TestApp.idle(2000);
        BottomNavigationView tabs = (BottomNavigationView) main.findViewById(R.id.bottom_navigation);
        int[] items = {R.id.group, R.id.home_team, R.id.match, R.id.data, R.id.main};
        for (int id : items) {
            try {
                tabs.setSelectedItemId(id);
                TestApp.idle(2000);
                System.out.println("==== tab " + main.getResources().getResourceEntryName(id) + " OK");
            } catch (Throwable t) {
                System.out.println("==== tab " + main.getResources().getResourceEntryName(id) + " FAILS: " + t);
                for (StackTraceElement e : t.getStackTrace()) if (e.getClassName().startsWith("cool.")) { System.out.println("   at " + e); break; }
                Throwable c = t.getCause(); while (c != null) { System.out.println("   cause " + c); c = c.getCause(); }
            }
        }
        System.out.print(TestApp.texts(main));
        System.out.println("==== hosts: " + seen);
        try {
            main.findViewById(R.id.set_night_mode).performClick();
            TestApp.idle(500);
            System.out.println("==== night layer " + cool.score.android.model.NightModeHelper.isNightModeLayer() + " text " + ((android.widget.TextView) main.findViewById(R.id.text_night_mode)).getText() + " finishing " + main.isFinishing() + " destroyed " + main.isDestroyed());
        } catch (Throwable t) { System.out.println("==== night FAILS " + t); t.printStackTrace(System.out); }
    }
}
