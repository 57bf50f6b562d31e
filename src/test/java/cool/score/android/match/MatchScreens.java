package cool.score.android.match;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.design.widget.BottomNavigationView;
import android.view.View;
import android.widget.TextView;

import org.robolectric.Robolectric;

import cool.score.android.R;
import cool.score.android.TestApp;
import cool.score.android.ui.MainActivity;

/**
 * Finds and taps views on the match and data screens: MainActivity started and one of its bottom
 * tabs picked, waiting for and tapping a shown text, the pager of a tab fragment.
 */
final class MatchScreens {

    private MatchScreens() {
    }

    /** MainActivity with its bottom navigation item (R.id.match or R.id.data) picked. */
    static MainActivity mainTab(int itemId) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationView) main.findViewById(R.id.bottom_navigation)).setSelectedItemId(itemId);
        TestApp.idle(500);
        return main;
    }

    static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        return type.cast(activity.getSupportFragmentManager().findFragmentByTag(type.getName()));
    }

    /** Pages the ViewPager (R.id.viewpager) inside the fragment's view to position. */
    static void page(Fragment tab, int position) {
        ((ViewPager) tab.getView().findViewById(R.id.viewpager)).setCurrentItem(position);
        TestApp.idle(300);
    }

    /** Waits until the screen shows text. */
    static TextView await(final FragmentActivity activity, final String text) {
        TestApp.waitUntil("\"" + text + "\" on " + activity.getClass().getSimpleName(),
                () -> TestApp.find(activity.getWindow().getDecorView(), text) != null);
        return TestApp.find(activity.getWindow().getDecorView(), text);
    }

    /** Taps the nearest clickable view around the one showing text. */
    static void tap(FragmentActivity activity, String text) {
        tapView(await(activity, text));
    }

    /** Taps the nearest clickable view around the one showing text under root. */
    static void tap(View root, String text) {
        tapView(TestApp.find(root, text));
    }

    private static void tapView(View v) {
        while (!v.isClickable() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        TestApp.tap(v, 300);
    }
}
