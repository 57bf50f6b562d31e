/*
 * Opens anchor pages through LiveScreens.open and Navigator and checks the profile, the follow
 * button, the show list, one's own page and one's own show list against the test backend.
 * TestApp.texts gives a screen's texts separated by newlines, so a substring assertion checks
 * their order as well. LiveScreens.get reads the server's state as a given user, to confirm that
 * each tap reached the backend. Login state carries on within a test: the second test starts
 * logged out and then logs in as the owner of page 1002.
 */
package cool.score.android.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import backend.BackendServer;

import cool.score.android.R;
import cool.score.android.TestApp;
import cool.score.android.model.Navigator;
import cool.score.android.ui.live.AnchorActivity;
import cool.score.android.ui.live.LivingActivity;
import cool.score.android.ui.pc.MyBOActivity;
import cool.score.android.ui.pc.account.LoginChoiceActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 42: an anchor's page (profile, follow, shows), one's own page and own shows. */
@RunWith(RobolectricTestRunner.class)
public class LiveAnchorTest {

    @Test
    public void anAnchorsPageFollowAndShows() throws Exception {
        BackendServer server = TestApp.backend();
        TestApp.login("13800000001", "secret01");
        // open takes a lambda that launches the page from a host activity; get returns the started
        // page.
        final AnchorActivity page = LiveScreens.<AnchorActivity>open(l -> Navigator.openAnchor(l, "1002")).get();
        final TextView follow = (TextView) page.findViewById(R.id.follow_action);
        // The relation loads asynchronously; the label switches to followed because the logged-in
        // user already follows 1002.
        TestApp.waitUntil("the relation", () -> "已关注".equals(follow.getText().toString()));
        String shown = TestApp.texts(page);
        // startsWith checks that the anchor's name and then the tagline head the page.
        assertTrue(shown, shown.startsWith("Bob Live\nMatch talk every Saturday\n"));
        // the counters in tab order: published, comments, shows, follows, fans; the shows tab is open
        assertTrue(shown, shown.contains("已关注\n1\n1\n3\n1\n2\n"));
        final View page2 = page.getWindow().getDecorView();
        TestApp.waitUntil("the shows", () -> TestApp.find(page2, "Round one review") != null);
        shown = TestApp.texts(page);
        // A live show row shows its status, its online count and then its title, in that order.
        assertTrue(shown, shown.contains("直播中\n1280 人在线\nDerby build-up live\n"));
        // The order of the two older shows comes from the server's list.
        assertTrue(shown, shown.indexOf("Mailbag") < shown.indexOf("Round one review"));

        // unfollow and follow again: the fans count follows, and a new follow turns the notice on
        LiveScreens.tap(follow);
        TestApp.waitUntil("the unfollow", () -> "关注".equals(follow.getText().toString()));
        // The counters above showed 2 fans; after the unfollow the fans count drops to 1, and the
        // server reports status 0.
        assertEquals("1", ((TextView) page.findViewById(R.id.fans_num)).getText().toString());
        String relation = LiveScreens.get(server, "/user/1002/isAttention", "13800000001", "secret01");
        assertTrue(relation, relation.contains("\"status\":0"));
        LiveScreens.tap(follow);
        TestApp.waitUntil("the follow", () -> "已关注".equals(follow.getText().toString()));
        // Following again brings the fans count back from 1 to 2.
        assertEquals("2", ((TextView) page.findViewById(R.id.fans_num)).getText().toString());
        // The lambda cannot throw a checked exception, so get is wrapped; the wait passes once the
        // new follow is stored with showNotify 1.
        TestApp.waitUntil("the notice", () -> {
            try {
                return LiveScreens.get(server, "/user/1002/isAttention", "13800000001", "secret01").contains("\"status\":1,\"attention\":1,\"showNotify\":1");
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });

        // a live show of the page opens its room
        LiveScreens.tapRow(page2, "Derby build-up live");
        // Tapping the live row starts LivingActivity; next hands back its controller, and the room
        // is paused, stopped and destroyed at the end.
        ActivityController<LivingActivity> room = LiveScreens.next(page);
        assertEquals("Bob Live", ((TextView) room.get().findViewById(R.id.name)).getText().toString());
        room.pause().stop().destroy();
    }

    @Test
    public void ownPageOwnShowsAndFollowingWithoutALogin() throws Exception {
        BackendServer server = TestApp.backend();
        // without a login, following asks for it
        final AnchorActivity eve = LiveScreens.<AnchorActivity>open(l -> Navigator.openAnchor(l, "1005")).get();
        TestApp.waitUntil("the page", () -> TestApp.texts(eve).contains("Eve Studio"));
        LiveScreens.tap(eve.findViewById(R.id.follow_action));
        // Without a login, the follow tap opens LoginChoiceActivity.
        assertEquals(LoginChoiceActivity.class.getName(), shadowOf(eve).getNextStartedActivity().getComponent().getClassName());

        // one's own page: no follow button, the profile editor instead
        TestApp.login("13800000002", "secret02");
        final AnchorActivity own = LiveScreens.<AnchorActivity>open(l -> Navigator.openAnchor(l, "1002")).get();
        TestApp.waitUntil("the page", () -> TestApp.texts(own).contains("Bob Live"));
        // On the logged-in user's own page, the follow button is gone and the profile editor
        // button is shown instead.
        assertEquals(View.GONE, own.findViewById(R.id.follow_action).getVisibility());
        assertEquals(View.VISIBLE, own.findViewById(R.id.set_message).getVisibility());

        // one's own shows, each with a delete button
        final MyBOActivity mine = Robolectric.buildActivity(MyBOActivity.class).setup().get();
        final View list = mine.getWindow().getDecorView();
        TestApp.waitUntil("the shows", () -> TestApp.find(list, "Round one review") != null);
        assertTrue(TestApp.texts(mine), TestApp.texts(mine).contains("Derby build-up live\n"));
        View row = TestApp.find(list, "Mailbag");
        // Climbs from the show's title to the first ancestor holding a delete button, since the
        // depth is not fixed.
        while (row.findViewById(R.id.delete) == null) {
            row = (View) row.getParent();
        }
        LiveScreens.tap(row.findViewById(R.id.delete));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The toast is the sign that the delete finished on the server.
        TestApp.waitUntil("the delete", () -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(TestApp.texts(mine), !TestApp.texts(mine).contains("Mailbag"));
        // Read with the other account's login, the server's list of 1002's shows still has the
        // other show and no longer has the deleted one.
        String shows = LiveScreens.get(server, "/user/1002/show?pageMode=time&b=0", "13800000001", "secret01");
        assertTrue(shows, shows.contains("Round one review") && !shows.contains("Mailbag"));
    }
}
