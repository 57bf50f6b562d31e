package cool.score.android.video;

import android.app.Activity;
import android.view.View;

import cool.score.android.TestApp;
import cool.score.android.model.Navigator;

/** What the short-video tests share: the home list to start from, clicking texts and their rows. */
final class VideoScreens {

    private VideoScreens() {
    }

    /** The short-video home list as Navigator opens it, once it shows the video "until". */
    static Activity homeList(String videoId, final String until) {
        Activity host = TestApp.host();
        Navigator.openShortVideoList(host, videoId);
        final Activity list = TestApp.follow(host);
        TestApp.waitUntil("the home videos", () -> TestApp.texts(list).contains(until));
        return list;
    }

    /** Clicks the view showing text, or the nearest parent that takes clicks (a list item). */
    static void click(Activity screen, String text) {
        TestApp.clickable(TestApp.shown(screen, text)).performClick();
    }

    /** The list row (child of the RecyclerView) that shows text. */
    static View row(Activity screen, String text) {
        return TestApp.row(TestApp.shown(screen, text));
    }
}
