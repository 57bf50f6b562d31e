/*
 * Drives the favorites screen from the main drawer against the test backend. Logged out, the entry
 * only starts the login screen. Logged in, the list loads three favorites newest first, and a tap
 * on a row starts the screen for that item type. Long presses remove items one by one through a
 * confirm dialog. The list is read as adapter items through Accounts.items and as shown text, and
 * the backend is asked directly at the end.
 */
package cool.score.android.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;


import cool.score.android.R;
import cool.score.android.TestApp;
import cool.score.android.io.model.Favorite;
import cool.score.android.ui.MainActivity;
import cool.score.android.ui.group.TopicActivity;
import cool.score.android.ui.news.article.ArticleActivity;
import cool.score.android.ui.pc.account.LoginChoiceActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 56: my favorites from the drawer: open one, remove them. */
@RunWith(RobolectricTestRunner.class)
public class FavoritesTest {

    @Test
    public void openAndRemoveMyFavorites() {
        TestApp.backend();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.favorite).performClick();
        // The MainActivity is built again after logging in because this one was set up logged out.
        assertEquals(LoginChoiceActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        TestApp.login("13800000001", "secret01");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.favorite).performClick();
        Activity list = TestApp.follow(main);
        View root = list.getWindow().getDecorView();
        assertTrue(TestApp.texts(list).contains("我的收藏"));
        // Loading is asynchronous, so the adapter is polled until it holds all three items before
        // their order is compared.
        TestApp.waitUntil("favorites", () -> titles(root).size() == 3);
        // newest first: an article, a short video, a community post
        assertEquals("[Post 8012, ShortVideo 9602, SnsPost 9205]", titles(root).toString());
        assertTrue(TestApp.texts(list).contains("Reed's volley"));

        // The click goes to the row around the matched text. A community post opens TopicActivity
        // with its post id as the param_post_id extra, and an article opens ArticleActivity.
        TestApp.row(TestApp.findContaining(root, "Pressing triggers explained")).performClick();
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals(TopicActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("9205", open.getStringExtra("param_post_id"));
        TestApp.row(TestApp.findContaining(root, "Derby week")).performClick();
        assertEquals(ArticleActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());

        // a long press asks first; cancel keeps it, confirm removes it here and on the server
        TestApp.row(TestApp.findContaining(root, "Reed's volley")).performLongClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // After cancelling, all three items must remain; the idle gives a removal that had started
        // time to show before the count is taken.
        TestApp.idle(100);
        assertEquals(3, titles(root).size());
        for (String title : new String[]{"Reed's volley", "Derby week", "Pressing triggers"}) {
            TestApp.row(TestApp.findContaining(root, title)).performLongClick();
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // Each confirm must bring the removal toast and drop that title from the screen, so
            // after the third pass the list is empty.
            TestApp.idle(300);
            assertEquals("删除收藏", ShadowToast.getTextOfLatestToast());
            assertFalse(TestApp.texts(list).contains(title));
        }
        // The first page of favorites is fetched from the server until its data array is empty;
        // only then is the empty-list text expected.
        TestApp.waitUntil("removed on the server", () -> TestApp.get("/favorites?b=0").contains("\"data\":[]"));
        assertTrue(TestApp.texts(list).contains("还没有收藏"));
    }

    /**
     * Builds "type id" labels from the adapter's Favorite items: type SnsPost with id 9205 gives
     * "SnsPost 9205". It throws if no list is found, because Accounts.items then returns null.
     */
    private static List<String> titles(View root) {
        List<String> out = new ArrayList<>();
        for (Object item : Accounts.items(root)) {
            out.add(((Favorite) item).getItemType() + " " + ((Favorite) item).getItemId());
        }
        return out;
    }
}
