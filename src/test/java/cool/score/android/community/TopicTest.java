package cool.score.android.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import cool.score.android.R;
import cool.score.android.TestApp;
import cool.score.android.model.GroupCategoryLoader;
import cool.score.android.model.Navigator;
import cool.score.android.model.SocialActions;
import cool.score.android.ui.group.EditorActivity;
import cool.score.android.ui.common.jsinterface.TopicJSInterface;
import cool.score.android.ui.group.TopicActivity;
import cool.score.android.ui.pc.account.LoginChoiceActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


/**
 * Job 25: a community post in its H5 page. The WebView renders nothing here, so the page's calls
 * of the app's bridge (score.*) are made as the page makes them, with what the server gives it.
 */
@RunWith(RobolectricTestRunner.class)
public class TopicTest {

    private GroupTabHost tab;

    @Test
    public void readLikeFavoriteAndModerateAPost() {
        TestApp.backend();
        tab = Robolectric.buildActivity(GroupTabHost.class).setup().get();
        TopicActivity guest = open("9201", "1");
        assertEquals(View.VISIBLE, guest.findViewById(R.id.comment_zone).getVisibility());
        assertEquals(get("/sns/posts/9201/detail").get("commentCount").getAsString(),
                ((TextView) guest.findViewById(R.id.comment_num)).getText().toString());
        // a guest may like (the page does it) but not favorite
        assertTrue(lastJs(guest), lastJs(guest).matches("javascript:onWebViewLoad\\('.*\"isLiked\":\"0\".*'\\)"));
        bridge(guest).likeDone();
        guest.findViewById(R.id.favorite).performClick();
        assertEquals(LoginChoiceActivity.class.getName(), shadowOf(guest).getNextStartedActivity().getComponent().getClassName());

        TestApp.login("13800000003", "secret03"); // Carol moderates group 1
        final TopicActivity topic = open("9201", "1");
        assertTrue(lastJs(topic), lastJs(topic).matches("javascript:onWebViewLoad\\('.*\"isLiked\":\"1\".*'\\)"));
        topic.findViewById(R.id.favorite).performClick();
        TestApp.waitUntil("favorite", () -> get("/sns/posts/9201/detail").get("isFavorite").getAsBoolean());
        TestApp.waitUntil("answer", () -> SocialActions.isFavorite("9201", "SnsPost")); // what the next page reads
        assertTrue(open("9201", "1").findViewById(R.id.favorite).isSelected());

        // the page's moderator menu: pin the post
        bridge(topic).managerAction("{\"id\":\"9201\",\"groupID\":\"1\",\"isCream\":\"2\",\"isStick\":\"2\"}");
        TestApp.idle(200);
        Community.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "置顶");
        confirm();
        TestApp.waitUntil("pinned", () -> get("/sns/posts/9201/detail").get("flag").getAsInt() == 2);
        TestApp.waitUntil("page told", () -> "javascript:stickToggle(1)".equals(lastJs(topic)));

        // delete it with a reason: the page closes
        bridge(topic).managerAction("{\"id\":\"9201\",\"groupID\":\"1\",\"isCream\":\"2\",\"isStick\":\"1\"}");
        TestApp.idle(200);
        Community.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "删除帖子");
        TestApp.idle(200);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        TestApp.waitUntil("closed", topic::isFinishing);
        assertTrue(get("/sns/posts/9201/detail") == null);
    }

    @Test
    public void replyOpenGroupAndARefusedModeratorAction() {
        TestApp.backend();
        GroupCategoryLoader.refreshGroupCategories(); // as WelcomeActivity does at start
        TestApp.login("13800000001", "secret01"); // Alice moderates no group
        tab = Robolectric.buildActivity(GroupTabHost.class).setup().get();
        final TopicActivity topic = open("9201", "1");
        int comments = get("/sns/posts/9201/detail").get("commentCount").getAsInt();

        topic.findViewById(R.id.input).performClick();
        EditorActivity reply = TestApp.follow(topic);
        ((EditText) reply.findViewById(R.id.content_input)).setText("Top of the league by May.");
        shadowOf(reply).clickMenuItem(R.id.action_send);
        TestApp.waitUntil("reply", reply::isFinishing);
        assertEquals(comments + 1, get("/sns/posts/9201/detail").get("commentCount").getAsInt());
        // the page gets the new comment and the count goes up
        assertEquals(String.valueOf(comments + 1), ((TextView) topic.findViewById(R.id.comment_num)).getText().toString());
        assertTrue(lastJs(topic), lastJs(topic).startsWith("javascript:updateCommentCountCallback"));

        // the page's group link opens the group
        bridge(topic).openGroup("{\"id\":\"3\"}");
        assertEquals("3", shadowOf(topic).getNextStartedActivity().getStringExtra("param_group_id"));

        // the server refuses essence from a user who moderates nothing: nothing changes
        bridge(topic).managerAction("{\"id\":\"9201\",\"groupID\":\"1\",\"isCream\":\"2\",\"isStick\":\"2\"}");
        TestApp.idle(200);
        Community.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "加精");
        confirm();
        TestApp.waitUntil("refused", () -> "网络不给力，请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, get("/sns/posts/9201/detail").get("essence").getAsInt());
        assertFalse(lastJs(topic), lastJs(topic).contains("creamToggle"));

        // opened from a link with no post id extra: the page's report goes to the post of the link
        // (a second report is refused as a repeat)
        TopicActivity linked = Robolectric.buildActivity(TopicActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("https://api.forum.example/sns/posts/9201"))).setup().get();
        for (String expected : new String[]{"举报成功", "你已经举报过了"}) {
            bridge(linked).accuse();
            TestApp.waitUntil("report answered", () -> expected.equals(ShadowToast.getTextOfLatestToast()));
        }
    }

    /** The post's page as Navigator opens it, once the page has told the app about the post. */
    private TopicActivity open(String postId, String groupId) {
        Navigator.openTopic(tab, postId, groupId);
        ActivityController<TopicActivity> page = Robolectric.buildActivity(TopicActivity.class,
                shadowOf(tab).getNextStartedActivity()).create();
        TopicActivity topic = page.get();
        assertEquals("https://api.forum.example/sns/posts/" + postId + "?fromGroupId=" + groupId + "&versionCode=2", lastJs(topic));
        page.start().postCreate(null).resume().visible();
        bridge(topic).onArticleInit(get("/sns/posts/" + postId + "/detail").toString());
        TestApp.idle(100);
        return topic;
    }

    private static TopicJSInterface bridge(TopicActivity topic) {
        return (TopicJSInterface) shadowOf((WebView) topic.findViewById(R.id.webview)).getJavascriptInterface("score");
    }

    private static String lastJs(TopicActivity topic) {
        return shadowOf((WebView) topic.findViewById(R.id.webview)).getLastLoadedUrl();
    }

    private static void confirm() {
        TestApp.idle(100);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    private JsonObject get(String path) {
        JsonElement data = Community.data(path);
        return data == null ? null : data.getAsJsonObject();
    }
}
