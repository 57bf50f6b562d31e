/*
 * Opens the page of editor account 5, built from the group the fake server returns, and checks its
 * own feed and its follow button. The group JSON is read from the response's "data" field with
 * Gson into a GroupCategory and handed to Navigator.openEditorAccount. While logged out, tapping
 * follow starts the login screen and leaves the label as it was. After a login, two taps on a like
 * count once, on the screen and on the server. Unfollowing from a reopened page hides the account
 * locally and drops its posts from the 24-hour feed, while other accounts' posts stay.
 */
package cool.score.android.newsmore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonParser;

import cool.score.android.R;
import cool.score.android.TestApp;
import cool.score.android.io.model.GroupCategory;
import cool.score.android.io.model.GroupNews;
import cool.score.android.model.Navigator;
import cool.score.android.model.UnfavoriteAccounts;
import cool.score.android.ui.common.BaseListAdapter;
import cool.score.android.ui.pc.account.LoginChoiceActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 16: an editor account's 24-hour feed and hiding the account from the 24-hour feed. */
@RunWith(RobolectricTestRunner.class)
public class EditorAccountJobTest {

    @Test
    public void editorAccountShowsItsPostsAndCanBeUnfollowed() throws Exception {
        TestApp.backend();
        Activity host = TestApp.host();
        // Only the "data" member of the response is mapped to GroupCategory; the rest of the
        // envelope is ignored.
        GroupCategory desk = new Gson().fromJson(
                JsonParser.parseString(TestApp.get("/sns/groups/5")).getAsJsonObject().get("data"), GroupCategory.class);
        Navigator.openEditorAccount(host, desk);
        Activity page = TestApp.follow(host);
        Jobs.shows(page, "Desk 24", "已关注", "Same eleven for the derby, Oak fit.", "The derby starts an hour later on police advice.");
        // This title is in the 24-hour feed but from another account, so it must not show on this
        // account's page.
        assertFalse(TestApp.texts(page).contains("Tonight on the show"));

        // logged out: the follow button asks for a login and keeps its state
        page.findViewById(R.id.attention).performClick();
        Intent login = shadowOf(page).getNextStartedActivity();
        assertEquals(LoginChoiceActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("已关注", ((TextView) page.findViewById(R.id.attention)).getText().toString());

        TestApp.login("13800000001", "secret01");
        // a like counts once, however often it is tapped
        RecyclerView feed = (RecyclerView) page.findViewById(android.R.id.list);
        // The first row's model is read from the adapter to make sure the like below goes to post
        // 9207.
        GroupNews first = (GroupNews) ((BaseListAdapter<?>) feed.getAdapter()).getItems().get(0);
        assertEquals("9207", first.getId());
        TextView like = TestApp.find(feed.findViewHolderForAdapterPosition(0).itemView, "赞");
        like.performClick();
        like.performClick();
        // Two taps leave the count at 1, so a second tap on a like already given does not add to
        // it.
        assertEquals("1", like.getText().toString());
        // A failed request counts as not yet, so the wait keeps polling rather than ending the
        // test on a network error.
        TestApp.waitUntil("like kept", () -> {
            try {
                return TestApp.get("/sns/posts/9207/detail").contains("\"likeCount\":1");
            } catch (Exception e) {
                return false;
            }
        });
        // Before the unfollow, the account's post is still in the first page of the 24-hour feed,
        // which gives the later check something to lose.
        assertTrue(TestApp.get("/sns/wc24/posts?pn=1&ps=10").contains("Oak fit"));
        // A new page is opened after the login, and the unfollow below is done on it.
        Navigator.openEditorAccount(host, desk);
        Activity mine = TestApp.follow(host);
        Jobs.shows(mine, "已关注");
        mine.findViewById(R.id.attention).performClick();
        assertEquals("+ 关注", ((TextView) mine.findViewById(R.id.attention)).getText().toString());
        // The unfollow changes the button label at once, while the account is marked hidden on the
        // device later, so the test waits for that mark before it reads the feed again.
        TestApp.waitUntil("account hidden", () -> !UnfavoriteAccounts.isAccountVisible("5"));
        assertFalse(TestApp.get("/sns/wc24/posts?pn=1&ps=10").contains("Oak fit"));
        assertTrue(TestApp.get("/sns/wc24/posts?pn=1&ps=10").contains("Tonight on the show"));
    }
}
