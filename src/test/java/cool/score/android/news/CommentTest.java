/*
 * Robolectric tests for writing comments and replies and for the actions on a tapped comment, on
 * articles, short videos and group posts. `send()` types into an `EditorActivity` and clicks its
 * send menu item without waiting. Tests then wait for the editor to finish and read the stored
 * comments from the backend as JSON text. `tapComment()` stands in for the web page: it calls the
 * `score` JS bridge's comment handler with a hand-built JSON comment. It then returns the root
 * view of the resulting "commentAction" sheet, so each action button can be found on it. Each test
 * starts the backend and logs in (or stays a guest) before opening the article through
 * `ArticleTest.open` and `loadPage`.
 */
package cool.score.android.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cool.score.android.R;
import cool.score.android.TestApp;
import cool.score.android.model.Navigator;
import cool.score.android.ui.common.jsinterface.ArticleJSInterface;
import cool.score.android.ui.common.jsinterface.TopicJSInterface;
import cool.score.android.ui.group.EditorActivity;
import cool.score.android.ui.group.TopicActivity;
import cool.score.android.ui.news.article.ArticleActivity;
import cool.score.android.ui.pc.AtListActivity;
import cool.score.android.ui.pc.account.LoginChoiceActivity;

/**
 * Jobs 9 and 10: writing a comment or a reply (with an @mention) from an article, and the actions
 * on a comment the page reports as tapped (reply, report, delete).
 */
@RunWith(RobolectricTestRunner.class)
public class CommentTest {

    /**
     * Returns the editor so a caller can keep using it; the request's outcome is awaited by the
     * caller.
     */
    static EditorActivity send(EditorActivity editor, String text) {
        ((EditText) editor.findViewById(R.id.content_input)).setText(text);
        // Clicks the toolbar's send item as a menu selection.
        shadowOf(editor).clickMenuItem(R.id.action_send);
        return editor;
    }

    static String comments(String id) {
        // The result is JSON text, so assertions match substrings, quotes included.
        return TestApp.data("/posts/" + id + "/comments").toString();
    }

    /** The page reports a tap on a comment; the action sheet opens. */
    static View tapComment(ArticleActivity article, String cid, String content, String nickname, String uid) {
        ArticleJSInterface page = ArticleTest.page(article);
        // The JSON is built by concatenation, so `content` and `nickname` must not contain quotes.
        // The user id is an unquoted number, and the time is the current moment in milliseconds.
        page.comment("{\"cid\":\"" + cid + "\",\"content\":\"" + content + "\",\"nickname\":\"" + nickname
                + "\",\"images\":\"\",\"user\":{\"id\":" + uid + "},\"time\":\"" + System.currentTimeMillis() + "\"}");
        TestApp.idle(100);
        // The sheet is a dialog tagged "commentAction". Its cancel button's root view is the whole
        // sheet, so every action button can be looked up from it.
        return ((DialogFragment) article.getSupportFragmentManager().findFragmentByTag("commentAction")).getDialog().findViewById(R.id.cancel).getRootView();
    }

    @Test
    public void commentWithMentionAndReplyAreStoredAndShownOnThePage() {
        TestApp.backend();
        ArticleActivity article = ArticleTest.open("8001");
        // The page is loaded first, so the comment count starts from the article's stored value of
        // 3.
        ArticleTest.loadPage(article, "8001");
        // a guest is sent to log in
        article.findViewById(R.id.input).performClick();
        // A guest's tap on the input opens the login choice instead of the editor.
        assertEquals(LoginChoiceActivity.class.getName(), shadowOf(article).getNextStartedActivity().getComponent().getClassName());

        TestApp.login("13800000001", "secret01");
        article.findViewById(R.id.input).performClick();
        // The editor is the activity started by the article's input tap.
        EditorActivity editor = TestApp.follow(article);
        // nothing typed: refused before any request
        send(editor, " ");
        // Blank text is refused with a toast and the editor stays open.
        assertEquals(editor.getString(R.string.editor_content_empty), ShadowToast.getTextOfLatestToast());
        assertFalse(editor.isFinishing());
        // The input is emptied again, so after the pick the text is exactly the inserted mention.
        send(editor, "");

        // @: the picker lists the users Alice follows; the pick goes into the text
        editor.findViewById(R.id.at_user).performClick();
        // The user picker is started for a result. Robolectric does not launch it, so it is built
        // from the same intent.
        Intent pick = shadowOf(editor).getNextStartedActivityForResult().intent;
        AtListActivity picker = Robolectric.buildActivity(AtListActivity.class, pick).setup().get();
        TestApp.waitUntil("followed users", () -> TestApp.texts(picker).contains("Carol"));
        // a search finds users she does not follow
        EditText search = (EditText) picker.findViewById(R.id.user_search);
        search.setText("Eve");
        // The IME search action is what runs the search; typing alone is not enough.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Waiting until Carol is gone as well proves that the list was replaced, not merely
        // appended to.
        TestApp.waitUntil("found users", () -> TestApp.texts(picker).contains("Eve Studio") && !TestApp.texts(picker).contains("Carol"));
        RecyclerView users = (RecyclerView) picker.findViewById(android.R.id.list);
        // Clicking the row that shows Eve Studio sets the picker's result intent.
        for (int i = 0; i < users.getChildCount(); i++) {
            if (TestApp.texts(users.getChildAt(i)).contains("Eve Studio")) {
                users.getChildAt(i).performClick();
            }
        }
        // Hands the picker's result back to the editor, as though the picker had finished.
        shadowOf(editor).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        EditText input = (EditText) editor.findViewById(R.id.content_input);
        // The mention is inserted with a trailing space, so appended text stays separate.
        assertEquals("@Eve Studio ", input.getText().toString());

        send(editor, input.getText() + "what a finish");
        // The editor finishes only after the comment is accepted, so finishing serves as the
        // success signal.
        TestApp.waitUntil("comment sent", editor::isFinishing);
        assertTrue(comments("8001").contains("@Eve Studio what a finish"));
        // the page gets the new comment and the count goes up
        assertEquals("4", ((TextView) article.findViewById(R.id.comment_num)).getText().toString());

        // a reply to Dave's comment, from the comment's action sheet
        View sheet = tapComment(article, "61002", "Northbridge deserved a point.", "Dave", "1004");
        // On another user's comment (Dave, 1004), the sheet hides delete.
        assertEquals(View.GONE, sheet.findViewById(R.id.delete).getVisibility());
        sheet.findViewById(R.id.reply).performClick();
        EditorActivity reply = TestApp.follow(article);
        // In reply mode, the input's hint names the user being replied to.
        assertEquals(reply.getString(R.string.reply_user, "Dave"), ((EditText) reply.findViewById(R.id.content_input)).getHint().toString());
        send(reply, "not in the second half");
        TestApp.waitUntil("reply sent", reply::isFinishing);
        String stored = comments("8001");
        // `replyTo` holds the `cid` passed to `tapComment`.
        assertTrue(stored, stored.contains("\"content\":\"not in the second half\",\"images\":\"\",\"replyTo\":\"61002\""));
        // The count goes from 3 at load, to 4 after the comment, to 5 after the reply.
        assertEquals("5", ((TextView) article.findViewById(R.id.comment_num)).getText().toString());
    }

    @Test
    public void reportAndDeleteFromTheActionSheet() {
        TestApp.backend();
        TestApp.login("13800000001", "secret01");
        ArticleActivity article = ArticleTest.open("8001");
        ArticleTest.loadPage(article, "8001");

        // report Dave's comment; a second report is refused as a repeat
        for (String expected : new String[]{"举报成功", "你已经举报过了"}) {
            // Each round opens a fresh sheet and picks the first report reason. The first report
            // succeeds, and the second gets the repeat toast.
            tapComment(article, "61002", "Northbridge deserved a point.", "Dave", "1004").findViewById(R.id.accuse).performClick();
            AlertDialog reasons = (AlertDialog) ShadowDialog.getLatestDialog();
            reasons.getListView().performItemClick(null, 0, 0);
            TestApp.waitUntil("report answered", () -> expected.equals(ShadowToast.getTextOfLatestToast()));
        }

        // a comment is shared as a picture
        tapComment(article, "61002", "Northbridge deserved a point.", "Dave", "1004").findViewById(R.id.share).performClick();
        // Sharing a comment turns it into a picture and opens the share sheet tagged "share".
        TestApp.waitUntil("comment picture shared", () -> article.getSupportFragmentManager().findFragmentByTag("share") != null);
        ((DialogFragment) article.getSupportFragmentManager().findFragmentByTag("share")).dismiss();

        // Alice's own comment offers delete instead of report; deleting takes it off the page
        View sheet = tapComment(article, "61003", "@Dave not on that second half.", "Alice", "1001");
        // On the user's own comment, report is hidden and delete is offered.
        assertEquals(View.GONE, sheet.findViewById(R.id.accuse).getVisibility());
        sheet.findViewById(R.id.delete).performClick();
        // The stored id is a number, so the match is `"id":61003` without quotes.
        TestApp.waitUntil("deleted", () -> !comments("8001").contains("\"id\":61003"));
        // The page is told the new count through `updateCommentCountCallback`.
        assertTrue(ArticleTest.lastJs(article), ArticleTest.lastJs(article).contains("updateCommentCountCallback"));
        // 3 stored comments at load, minus the deleted one, gives 2.
        assertEquals("2", ((TextView) article.findViewById(R.id.comment_num)).getText().toString());
        // The action sheet closes after the delete.
        assertNull(article.getSupportFragmentManager().findFragmentByTag("commentAction"));
    }

    @Test
    public void shortVideoCommentWithAPhotoIsUploadedAndStored() throws Exception {
        TestApp.backend();
        TestApp.login("13800000002", "secret02");
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // The editor is opened straight through `Navigator` for short video 9601, not from a page.
        Navigator.openEditorArticleReply(from, "9601", true, null, null, null, null);
        EditorActivity editor = TestApp.follow(from);
        // a photo picked in the picker
        editor.findViewById(R.id.pick_photo).performClick();
        Intent picker = shadowOf(editor).getNextStartedActivityForResult().intent;
        File photo = new File(editor.getCacheDir(), "save.jpg");
        // A small real file is written, so the editor is handed an existing path to upload.
        Files.write(photo.toPath(), new byte[]{1, 2, 3, 4});
        // The picker's result carries the chosen paths under `param_selected_paths`.
        shadowOf(editor).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("param_selected_paths", new ArrayList<>(Arrays.asList(photo.getPath()))));
        send(editor, "top save");
        TestApp.waitUntil("sent", editor::isFinishing);
        String stored = TestApp.data("/shortVideos/9601/comments").toString();
        // `images` holds a URL starting with "http", which shows that the photo was uploaded
        // before the comment was stored.
        assertTrue(stored, stored.contains("\"content\":\"top save\",\"images\":\"http"));
        // The comment is kept with the short video, not among the post comments of the same id.
        assertFalse(comments("9601").contains("top save"));
    }

    @Test
    public void onAGroupPostAModeratorDeletesAndRepliesGoToThePost() {
        TestApp.backend();
        TestApp.login("13800000003", "secret03");
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        Navigator.openTopic(from, "9201", "1");
        TopicActivity topic = TestApp.follow(from);
        // The topic page exposes its own bridge type under the same "score" name.
        TopicJSInterface page = (TopicJSInterface) shadowOf((WebView) topic.findViewById(R.id.webview)).getJavascriptInterface("score");

        // Bob's comment, seen by Carol, a moderator of the group: delete with a reason
        page.comment("{\"cid\":\"61010\",\"content\":\"Too early to tell.\",\"nickname\":\"Bob Live\",\"images\":\"\",\"user\":{\"id\":1002},\"roleNo\":1}");
        TestApp.idle(100);
        View sheet = ((DialogFragment) topic.getSupportFragmentManager().findFragmentByTag("commentAction")).getDialog().findViewById(R.id.cancel).getRootView();
        // Comments on a group post offer no share.
        assertEquals(View.GONE, sheet.findViewById(R.id.share).getVisibility());
        // The moderator's delete asks for a reason; the second entry in the list is picked.
        sheet.findViewById(R.id.chief_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        // The comment disappears from the group post's stored comments.
        TestApp.waitUntil("deleted by the moderator", () -> !TestApp.data("/sns/posts/9201/comments").toString().contains("Too early to tell."));

        // a reply to her own comment goes through the editor in its group-post mode
        page.comment("{\"cid\":\"61008\",\"content\":\"@Alice you called it last summer.\",\"nickname\":\"Carol\",\"images\":\"\",\"user\":{\"id\":1003}}");
        TestApp.idle(100);
        ((DialogFragment) topic.getSupportFragmentManager().findFragmentByTag("commentAction")).getDialog().findViewById(R.id.reply).performClick();
        // The reply opens the editor for the group post.
        EditorActivity reply = TestApp.follow(topic);
        send(reply, "and I was right");
        TestApp.waitUntil("reply sent", reply::isFinishing);
        // The reply is stored with the group post's comments and keeps the tapped comment's id as
        // `replyTo`.
        assertTrue(TestApp.data("/sns/posts/9201/comments").toString().contains("\"content\":\"and I was right\",\"images\":\"\",\"replyTo\":\"61008\""));
    }
}
