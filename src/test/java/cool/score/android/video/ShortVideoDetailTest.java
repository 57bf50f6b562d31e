package cool.score.android.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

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
@Config(shadows = ShortVideoDetailTest.LoadedUrls.class)
public class ShortVideoDetailTest {

    /** Keeps each URL the app loads into a web view, its calls of the page's JS too. */
    @Implements(WebView.class)
    public static class LoadedUrls extends ShadowWebView {
        static final List<String> urls = new ArrayList<>();

        @Implementation
        @Override
        protected void loadUrl(String url) {
            urls.add(url);
            super.loadUrl(url);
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
        final ShortVideoActivity detail = controller.start().resume().visible().get();
        // the page asks the app for the video it shows
        ArticleJSInterface js = (ArticleJSInterface) shadowOf((WebView) detail.findViewById(R.id.webview)).getJavascriptInterface("score");
        assertEquals("Tifo at the derby", js.getShortVideo().getTitle());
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
        // the app hands the new comment to the page
        assertTrue(LoadedUrls.urls.toString(), LoadedUrls.urls.stream().anyMatch(
                u -> u.startsWith("javascript:newComment(") && u.contains("What%20an%20atmosphere")));

        // The page subscribes to the video's channel through the app.
        js.setRecommendStatus("{\"liked\":true}");
        TestApp.waitUntil("the channel subscribed", () -> ShortVideoChannelHelper.isSubscribed("53"));
        assertTrue(TestApp.data("/api/v1/shoot/subscriptions").toString().contains("\"feed_id\":\"53\""));

        // Leaving hands the position back to the list and stops the player.
        detail.finish();
        controller.pause().stop().destroy();
        assertFalse(video.isPlaying());
    }
}
