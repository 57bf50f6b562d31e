/*
 * Covers writing posts in the community as a logged-in user. The first test opens EditorActivity
 * from the hot posts list and shows that send is refused without a group or content. It picks a
 * group in GroupChooseActivity, attaches one file as if from PhotoPickerActivity and sends; it
 * then checks on the server the post and the stored photo bytes, and then the share screen and the
 * group it opens. The second test edits an existing post through the topic page's JavaScript
 * interface. The third shows that a group with groupType 2 refuses a new post from a male user,
 * while a group of another type opens the editor. Results between activities are passed by hand
 * with receiveResult, since each activity here is built on its own.
 */
package cool.score.android.community;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import cool.score.android.R;
import cool.score.android.TestApp;
import cool.score.android.model.GroupCategoryLoader;
import cool.score.android.ui.common.PhotoPickerActivity;
import cool.score.android.ui.group.EditorActivity;
import cool.score.android.ui.group.GroupChooseActivity;
import cool.score.android.ui.group.HotPostTabFragment;
import cool.score.android.ui.group.TopicCreateSuccessActivity;
import cool.score.android.ui.group.TopicTabActivity;
import cool.score.android.io.model.GroupCategory;
import cool.score.android.model.Navigator;
import cool.score.android.ui.common.jsinterface.TopicJSInterface;
import cool.score.android.ui.group.TopicActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;


/**
 * Job 26: a new post in a chosen group with a photo (uploaded the Qiniu way to the stand-in), then
 * the share screen.
 */
@RunWith(RobolectricTestRunner.class)
public class PostCreateTest {

    @Test
    public void newPostWithAPhotoInAChosenGroupThenShared() throws Exception {
        TestApp.backend();
        // Categories must be loaded and the user logged in before the tab is built, so the editor
        // opens rather than the login screen.
        GroupCategoryLoader.refreshGroupCategories(); // as WelcomeActivity does at start
        TestApp.login("13800000001", "secret01");
        GroupTabHost tab = Robolectric.buildActivity(GroupTabHost.class).setup().get();
        Community.page(tab, HotPostTabFragment.class).findViewById(R.id.create).performClick();
        EditorActivity editor = TestApp.follow(tab);
        // no group chosen yet
        shadowOf(editor).clickMenuItem(R.id.action_send);
        // Sending with no group chosen only shows a toast and starts nothing.
        assertEquals("选择圈子", ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf(editor).getNextStartedActivity() == null);

        editor.findViewById(R.id.group_layout).performClick();
        ShadowActivity.IntentForResult choose = shadowOf(editor).getNextStartedActivityForResult();
        // The group chooser is started for a result, and its request code is checked exactly.
        assertEquals(10013, choose.requestCode);
        final GroupChooseActivity chooser = Robolectric.buildActivity(GroupChooseActivity.class, choose.intent).setup().get();
        // The chooser loads the categories first; a category is tapped, then one of its groups
        // after the list has refreshed.
        TestApp.waitUntil("groups", () -> TestApp.texts(chooser).contains("Talk"));
        Community.tap(chooser, "Talk");
        TestApp.idle(100);
        Community.tap(chooser, "Tactics Room");
        // Picking a group finishes the chooser with its result set.
        assertTrue(chooser.isFinishing());
        // The chooser's result code and intent are handed to the editor by hand, since Robolectric
        // does not pass results between activities built on their own.
        shadowOf(editor).receiveResult(choose.intent, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
        assertEquals("Tactics Room", ((TextView) editor.findViewById(R.id.group_name)).getText().toString());
        // nothing written yet
        shadowOf(editor).clickMenuItem(R.id.action_send);
        // With a group chosen but no text, sending is refused for empty content.
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) editor.findViewById(R.id.title_input)).setText("Wing-backs or full-backs?");
        ((EditText) editor.findViewById(R.id.content_input)).setText("Tell me why.");

        editor.findViewById(R.id.pick_photo).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(PhotoPickerActivity.class.getName(), pick.intent.getComponent().getClassName());
        // The photo picker is asked for at most 9 photos, and its button shows the count as 0 of 9
        // before any pick.
        assertEquals(9, pick.intent.getIntExtra("param_max_count", 0));
        PhotoPickerActivity picker = Robolectric.buildActivity(PhotoPickerActivity.class, pick.intent).setup().get();
        assertTrue(TestApp.texts(picker), TestApp.texts(picker).endsWith("全部图片\n完成(0/9)\n"));
        // Known bytes are written to a file in the cache directory, so the upload can later be
        // compared byte for byte.
        byte[] bytes = "a photo of the pitch".getBytes("UTF-8");
        File photo = new File(editor.getCacheDir(), "pitch.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(bytes);
        }
        // The picker's answer is built by hand: a list holding the path of that one file under
        // param_selected_paths.
        shadowOf(editor).receiveResult(pick.intent, Activity.RESULT_OK, new Intent()
                .putStringArrayListExtra("param_selected_paths", new ArrayList<>(Arrays.asList(photo.getPath()))));
        assertEquals(1, ((RecyclerView) editor.findViewById(R.id.photo_list)).getAdapter().getItemCount());

        shadowOf(editor).clickMenuItem(R.id.action_send);
        // The editor finishes only after the server has accepted the post.
        TestApp.waitUntil("posted", editor::isFinishing);
        Intent success = shadowOf(editor).getNextStartedActivity(); // the latest
        // the server keeps the post, with the photo it stored
        JsonObject post = null;
        // The new posts of group 3 are searched for the title; if it is missing, post stays null
        // and the next line fails.
        for (JsonElement e : Community.data("/sns/groups/3/posts/new").getAsJsonArray()) {
            if ("Wing-backs or full-backs?".equals(e.getAsJsonObject().get("title").getAsString())) {
                post = e.getAsJsonObject();
            }
        }
        assertEquals("Tell me why.", post.get("desc").getAsString());
        assertEquals("Alice", post.get("author").getAsString());
        JsonArray images = post.getAsJsonArray("imageUrls");
        assertEquals(1, images.size());
        // The single image URL the server stored serves exactly the bytes of the file written
        // above.
        assertArrayEquals(bytes, read(new URL(images.get(0).getAsString())));

        assertEquals(TopicCreateSuccessActivity.class.getName(), success.getComponent().getClassName());
        assertEquals("Wing-backs or full-backs?", success.getStringExtra("content"));
        assertEquals("3", success.getStringExtra("groupId"));
        // The share URL is built from the new post's id, the group id and a versionCode parameter.
        assertEquals("http://api.app.example/sns/posts/" + post.get("id").getAsString() + "?fromGroupId=3&versionCode=2",
                success.getStringExtra("shareUrl"));
        TopicCreateSuccessActivity done = Robolectric.buildActivity(TopicCreateSuccessActivity.class, success).setup().get();
        // the user has let the app write the share image
        shadowOf(done.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The write-storage permission was granted first so the share image can be written, then
        // the QQ share is tapped.
        Community.tap(done, "QQ");
        TestApp.idle(200);
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        // then the post's group opens
        Intent group = shadowOf(done).getNextStartedActivity();
        // After a share, the success screen opens the post's group and finishes.
        assertEquals(TopicTabActivity.class.getName(), group.getComponent().getClassName());
        // The group is passed as a serialized GroupCategory, not as a plain id.
        assertEquals("3", ((GroupCategory) group.getSerializableExtra("param_group")).getId());
        assertTrue(done.isFinishing());
    }

    @Test
    public void editOwnPostFromItsPage() throws Exception {
        TestApp.backend();
        TestApp.login("13800000001", "secret01");
        GroupTabHost tab = Robolectric.buildActivity(GroupTabHost.class).setup().get();
        Navigator.openTopic(tab, "9201", "1");
        TopicActivity topic = Robolectric.buildActivity(TopicActivity.class, shadowOf(tab).getNextStartedActivity()).setup().get();
        // the author's page offers to edit the post
        ((TopicJSInterface) shadowOf((WebView) topic.findViewById(R.id.webview)).getJavascriptInterface("score")).groupEditor(
                "{\"postID\":\"9201\",\"groupID\":\"1\",\"groupName\":\"Harbor Rivers Fans\",\"title\":\"Best start in years?\","
                + "\"htmlContent\":\"<p>Two rounds, four points.</p><img src=\\\"http://cdn.sportsapp.example/sns/9201.jpg\\\">\",\"picNum\":1}");
        // The page's JavaScript interface, registered under "score", is called directly with the
        // post's data; this is the call the author's page makes to ask for editing.
        ShadowActivity.IntentForResult edit = shadowOf(topic).getNextStartedActivityForResult();
        // The editor is started for a result with request code 10015.
        assertEquals(10015, edit.requestCode);
        final EditorActivity editor = Robolectric.buildActivity(EditorActivity.class, edit.intent).setup().get();
        assertEquals("Harbor Rivers Fans", ((TextView) editor.findViewById(R.id.group_name)).getText().toString());
        assertEquals("Best start in years?", ((EditText) editor.findViewById(R.id.title_input)).getText().toString());
        EditText content = (EditText) editor.findViewById(R.id.content_input);
        // The content field shows only the text of the HTML content; the image tag is dropped from
        // the field.
        assertEquals("Two rounds, four points.", content.getText().toString());
        content.setText("Two rounds, four points, no goals against.");
        shadowOf(editor).clickMenuItem(R.id.action_send);
        TestApp.waitUntil("edited", editor::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        JsonObject post = Community.data("/sns/posts/9201/detail").getAsJsonObject();
        assertEquals("Two rounds, four points, no goals against.", post.get("content").getAsString());
        // Changing only the text keeps the post's existing image URL on the server.
        assertEquals("[\"http://cdn.sportsapp.example/sns/9201.jpg\"]", post.get("imageUrls").toString());
    }

    @Test
    public void groupsOfTypeTwoTakePostsOnlyFromWomen() {
        TestApp.backend();
        GroupCategoryLoader.refreshGroupCategories();
        // A male user, so the group type decides whether posting is allowed.
        TestApp.login("13800000004", "secret04"); // Dave
        GroupTabHost tab = Robolectric.buildActivity(GroupTabHost.class).setup().get();
        // Group 3 has groupType 2 and group 2 does not, so both branches below run.
        for (String groupId : new String[]{"3", "2"}) {
            Navigator.openTopicTabByGroupId(tab, groupId);
            final TopicTabActivity group = Robolectric.buildActivity(TopicTabActivity.class, shadowOf(tab).getNextStartedActivity()).setup().get();
            TestApp.waitUntil("group", () -> group.findViewById(R.id.attention).isShown());
            group.findViewById(R.id.create).performClick();
            Intent next = shadowOf(group).getNextStartedActivity();
            if ("3".equals(groupId)) { // Tactics Room has groupType 2
                // Group 3 refuses the post with a toast and starts nothing.
                assertEquals("仅限女生发帖", ShadowToast.getTextOfLatestToast());
                assertTrue(next == null);
            } else {
                // Group 2 opens the editor with its own group id already set.
                assertEquals(EditorActivity.class.getName(), next.getComponent().getClassName());
                assertEquals("2", next.getStringExtra("param_group_id"));
            }
        }
    }

    /**
     * Reads the whole stream into memory in 4096-byte chunks and stops once read returns no more
     * bytes, which is -1 at the end of the stream.
     */
    private static byte[] read(URL url) throws Exception {
        try (InputStream in = url.openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }
}
