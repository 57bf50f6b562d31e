package cool.score.android.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.widget.NestedScrollView;
import android.widget.TextView;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cool.score.android.R;
import cool.score.android.TestApp;
import cool.score.android.io.model.ShortVideo;
import cool.score.android.model.ShortVideoRepository;
import cool.score.android.ui.widget.media.VideoPlayerView;

import org.robolectric.shadows.ShadowToast;

/** Job 18: the short-video home list (featured player, grid, hot topics) and the topic list. */
@RunWith(RobolectricTestRunner.class)
public class ShortVideoListTest {

    @Test
    public void homeListShowsFeaturedVideoGridAndTopics() {
        TestApp.backend();
        Activity list = VideoScreens.homeList("9602", "Keeper drills");

        // The video asked for plays on top; the grid holds the 8 newest, the topics row after the
        // fourth, and an untitled video shows its channel's name.
        assertEquals("Reed's volley", ((TextView) list.findViewById(R.id.video_title)).getText().toString());
        assertFalse("no Wi-Fi: the featured video waits", ((VideoPlayerView) list.findViewById(R.id.video)).isPlaying());
        assertTrue(TestApp.texts(list), TestApp.texts(list).contains("Tifo at the derby\nFans\nThe march to the Quay\n"
                + "Oak's double save\n# Derby week\n# Skills\n# Away days\n# 更多热门专题\nHart from thirty yards\n"
                + "Vela's free kick\nCole's first goal\nKeeper drills\n"));
        // The list (without the featured video) is kept for the next start, channels restored.
        List<ShortVideo> kept = ShortVideoRepository.loadShortVideos();
        assertEquals(8, kept.size());
        assertEquals("9607", kept.get(0).getId());
        assertEquals("Fans", kept.get(0).getFeed().getName());

        VideoScreens.click(list, "# 更多热门专题");
        final Activity topics = TestApp.follow(list);
        TestApp.waitUntil("the topics", () -> TestApp.texts(topics).contains("# Keepers"));
        assertTrue(TestApp.texts(topics), TestApp.texts(topics).contains("Top1\n# Skills\nTop2\n"));

        // A topic without videos says so.
        VideoScreens.click(topics, "# Keepers");
        final Activity topic = TestApp.follow(topics);
        TestApp.waitUntil("the empty topic", () -> TestApp.texts(topic).contains("暂无数据"));
    }

    private static void scrollToEnd(NestedScrollView scroll) {
        scroll.scrollTo(0, scroll.getChildAt(0).getMeasuredHeight() - scroll.getMeasuredHeight());
    }

    @Test
    public void scrollingToTheEndBringsTheRestThenNoMore() {
        TestApp.backend();
        final Activity list = VideoScreens.homeList("", "Keeper drills");
        NestedScrollView scroll = (NestedScrollView) list.findViewById(R.id.scroll_view);

        // The next page holds the videos this device has not had yet, after the others.
        scrollToEnd(scroll);
        TestApp.waitUntil("the next page", () -> TestApp.texts(list).contains("Keeper drills\nLast-ditch tackle\n"
                + "Fans sing in the rain\nReed's volley\n"));
        assertEquals(11, ShortVideoRepository.loadShortVideos().size());

        // Then nothing is left.
        TestApp.idle(200);
        scrollToEnd(scroll);
        TestApp.waitUntil("the end", () -> "暂无更多视频".equals(ShadowToast.getTextOfLatestToast()));

        // The next start shows the kept videos too, behind the first page.
        final Activity again = VideoScreens.homeList("", "Keeper drills");
        TestApp.waitUntil("the kept videos", () -> TestApp.texts(again).contains("Keeper drills\nLast-ditch tackle\n"
                + "Fans sing in the rain\nReed's volley\n"));
    }
}
