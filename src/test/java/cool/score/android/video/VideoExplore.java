package cool.score.android.video;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cool.score.android.R;
import cool.score.android.TestApp;
import cool.score.android.model.Navigator;
import cool.score.android.ui.widget.media.VideoPlayerView;

/** Scratch: prints what the short-video screens show (not a test: no *Test name). */
@RunWith(RobolectricTestRunner.class)
public class VideoExplore {

    @Test
    public void explore() {
        TestApp.backend();
        Activity host = VideoScreens.host();
        Navigator.openSpecialShortVideo(host, "62");
        final Activity player = TestApp.follow(host);
        TestApp.waitUntil("the topic's videos", () -> TestApp.texts(player).contains("Hart from thirty yards"));
        VideoScreens.row(player, "Hart from thirty yards").findViewById(R.id.video_comment_tab).performClick();
        Activity d = TestApp.follow(player);
        TestApp.idle(3000);
        System.out.println("==== 20 detail\n" + TestApp.texts(d));
        WebView web = (WebView) d.findViewById(R.id.webview);
        System.out.println("URL " + shadowOf(web).getLastLoadedUrl());
        VideoPlayerView v = (VideoPlayerView) d.findViewById(R.id.video);
        System.out.println("VIDEO " + v.getVideoUrlDataSource() + " " + v.getCurrentState() + " " + v.getCurrentPosition());
        System.out.println("STORE " + VideoScreens.api("GET", "/api/v1/shoot/videos/9603"));
        d.findViewById(R.id.input).performClick();
        System.out.println("NEXT " + shadowOf(d).peekNextStartedActivity());
    }
}
