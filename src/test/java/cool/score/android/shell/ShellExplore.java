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
        if (System.getProperty("login") != null) TestApp.login("13800000001", "secret01");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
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
    }
}
