package cool.score.android.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cool.score.android.R;
import cool.score.android.BaseApplication;
import cool.score.android.TestApp;
import cool.score.android.io.model.Column;
import cool.score.android.model.ColumnHelper;
import cool.score.android.ui.MainActivity;

/**
 * Job 7: the column editor opened from the news tab's bar; a drag reorders the tabs (the headline
 * stays first), the order is kept on the device and in the user's settings, a tap picks a page.
 */
@RunWith(RobolectricTestRunner.class)
public class ColumnEditorTest {

    static RecyclerView openEditor(MainActivity host) {
        host.findViewById(R.id.show_navigation).performClick();
        TestApp.idle(300);
        return (RecyclerView) host.findViewById(R.id.column_type_fragment).findViewById(R.id.grid);
    }

    /** The drag handler ItemTouchHelper calls while a cell is dragged over another. */
    static ItemTouchHelper.Callback dragHandler(RecyclerView grid) throws Exception {
        Field callback = ItemTouchHelper.class.getDeclaredField("mCallback");
        callback.setAccessible(true);
        return (ItemTouchHelper.Callback) callback.get(grid.getItemDecorationAt(0));
    }

    @Test
    public void dragReordersTabsAndIsSavedThenTapPicksAPage() throws Exception {
        TestApp.backend();
        TestApp.login("13800000001", "secret01");
        MainActivity host = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pager = NewsColumnsTest.pages(host);
        assertEquals("热门", pager.getAdapter().getPageTitle(1));
        RecyclerView grid = openEditor(host);
        assertTrue(TestApp.texts(grid).startsWith("头条\n热门\n英超\n"));

        ItemTouchHelper.Callback drag = dragHandler(grid);
        // the headline cannot be moved, and nothing goes in front of it
        assertEquals(0, drag.getMovementFlags(grid, grid.findViewHolderForAdapterPosition(0)));
        assertTrue(!drag.onMove(grid, grid.findViewHolderForAdapterPosition(2), grid.findViewHolderForAdapterPosition(0)));
        // Premier League dragged in front of Hot
        assertTrue(drag.onMove(grid, grid.findViewHolderForAdapterPosition(2), grid.findViewHolderForAdapterPosition(1)));
        host.findViewById(R.id.hide_navigation).performClick();
        TestApp.idle(300);
        assertNull(host.getSupportFragmentManager().findFragmentById(R.id.column_type_fragment));
        assertEquals("英超", pager.getAdapter().getPageTitle(1));
        assertEquals("热门", pager.getAdapter().getPageTitle(2));
        TestApp.waitUntil("order kept in the settings", () -> {
            String kept = TestApp.data("/user/settings?key=columns").toString();
            return kept.indexOf("\"yc\"") > 0 && kept.indexOf("\"yc\"") < kept.indexOf("\"rm\"");
        });

        // a tap on a cell shows that page and closes the editor
        grid = openEditor(host);
        assertTrue(TestApp.texts(grid).startsWith("头条\n英超\n热门\n"));
        grid.findViewHolderForAdapterPosition(3).itemView.performClick();
        TestApp.idle(300);
        assertEquals(3, pager.getCurrentItem());
        assertEquals("西甲", pager.getAdapter().getPageTitle(3));
        assertNull(host.getSupportFragmentManager().findFragmentById(R.id.column_type_fragment));
    }

    static String titles(ViewPager pager) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            b.append(pager.getAdapter().getPageTitle(i)).append(',');
        }
        return b.toString();
    }

    @Test
    public void serverColumnsReplaceTheDefaultsOnceThenTheUsersOrderIsKept() {
        TestApp.backend();
        MainActivity host = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pager = NewsColumnsTest.pages(host);
        assertTrue(titles(pager).startsWith("头条,热门,"));
        // the start (WelcomeActivity) fetches the server's columns: the first time they replace the
        // defaults; the drawer's columns (foreign media, guess, clips) get no tab
        ColumnHelper.fetchColumns();
        String server = "Headlines,Premier,Liga,Transfers,Specials,Video,Live,Hot,";
        TestApp.waitUntil("server columns", () -> server.equals(titles(pager)));

        // the user moves Liga in front of Premier; a later fetch keeps that order
        List<Column> all = BaseApplication.getDao().createDefaultSession().getColumnDao().loadAll();
        all.add(1, all.remove(2));
        ColumnHelper.saveColumns(all);
        TestApp.idle(100);
        assertTrue(titles(pager).startsWith("Headlines,Liga,Premier,"));
        ColumnHelper.fetchColumns();
        TestApp.idle(1500);
        assertEquals("Headlines,Liga,Premier,Transfers,Specials,Video,Live,Hot,", titles(pager));
    }
}
