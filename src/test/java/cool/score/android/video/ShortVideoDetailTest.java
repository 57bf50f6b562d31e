package cool.score.android.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.EditText;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import cool.score.android.R;
import cool.score.android.TestApp;
import cool.score.android.model.Navigator;
import cool.score.android.model.ShortVideoChannelHelper;
import cool.score.android.ui.common.jsinterface.ArticleJSInterface;
import cool.score.android.ui.group.EditorActivity;
import cool.score.android.ui.pc.account.LoginChoiceActivity;
import cool.score.android.ui.shortvideo.ShortVideoActivity;
import cool.score.android.ui.widget.media.VideoPlayerView;

/** Job 20: a short video's detail page: the player goes on where the list was, the comments page, a comment. */
@RunWith(RobolectricTestRunner.class)
public class ShortVideoDetailTest {

    /** The page the app's web view loaded, as the stand-in serves it. */
    private static String page(String url) {
        Uri u = Uri.parse(url);
        try (InputStream in = new URL(System.getProperty("score.backend") + u.getPath() + "?" + u.getQuery()).openStream()) {
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void detailGoesOnFromTheListAndTakesAComment() {
        TestApp.backend();
        Activity host = TestApp.host();
        Navigator.openSpecialShortVideo(host, "61");
        final Activity player = TestApp.follow(host);
        TestApp.waitUntil("the topic's videos", () -> TestApp.texts(player).contains("Tifo at the derby"));
        final VideoPlayerView inList = (VideoPlayerView) VideoScreens.row(player, "Tifo at the derby").findViewById(R.id.video);
        VideoScreens.row(player, "Tifo at the derby").findViewById(R.id.video_play_btn).performClick();
        TestApp.waitUntil("playback in the list", inList::isPlaying);
        TestApp.idle(1500);
        VideoScreens.row(player, "Tifo at the derby").findViewById(R.id.video_comment_tab).performClick();

        // The detail page loads the video's comment page and counts a view.
        Intent intent = shadowOf(player).getNextStartedActivity();
        int from = intent.getIntExtra("PARAM_VIDEO_POS", 0);
        assertTrue(from >= 1000);
        ActivityController<ShortVideoActivity> controller = Robolectric.buildActivity(ShortVideoActivity.class, intent).create();
        String url = shadowOf((WebView) controller.get().findViewById(R.id.webview)).getLastLoadedUrl();
        assertEquals("https://api.videoapp.example/short_video_new.html?shortVideoId=9607", url);
        assertTrue(page(url).contains("Tifo at the derby"));
        final ShortVideoActivity detail = controller.start().resume().visible().get();
        TestApp.waitUntil("the view counted", () -> TestApp.data("/api/v1/shoot/videos/9607")
                .getAsJsonObject().get("views_count").getAsInt() == 1);

        // The player goes on from where the list was.
        final VideoPlayerView video = (VideoPlayerView) detail.findViewById(R.id.video);
        TestApp.waitUntil("playback", video::isPlaying);
        assertEquals("http://stream.example/sv/9607.mp4", video.getVideoUrlDataSource());
        assertTrue(video.getCurrentPosition() >= from);

        // A comment needs a login; then it goes through the editor and shows on the page.
        detail.findViewById(R.id.input).performClick();
        assertEquals(LoginChoiceActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        TestApp.login("13800000001", "secret01");
        TestApp.idle(100);
        detail.findViewById(R.id.input).performClick();
        final EditorActivity editor = TestApp.follow(detail);
        ((EditText) editor.findViewById(R.id.content_input)).setText("What an atmosphere");
        shadowOf(editor).clickMenuItem(R.id.action_send);
        TestApp.waitUntil("the comment sent", editor::isFinishing);
        assertTrue(page(url).contains("What an atmosphere"));

        // The page subscribes to the video's channel through the app.
        ArticleJSInterface js = (ArticleJSInterface) shadowOf((WebView) detail.findViewById(R.id.webview)).getJavascriptInterface("score");
        js.setRecommendStatus("{\"liked\":true}");
        TestApp.waitUntil("the channel subscribed", () -> ShortVideoChannelHelper.isSubscribed("53"));
        assertTrue(TestApp.data("/api/v1/shoot/subscriptions").toString().contains("\"feed_id\":\"53\""));

        // Leaving hands the position back to the list and stops the player.
        detail.finish();
        controller.pause().stop().destroy();
        assertFalse(video.isPlaying());
    }
}
