package cool.score.android.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cool.score.android.R;
import cool.score.android.TestApp;
import cool.score.android.io.model.ShortVideo;
import cool.score.android.model.ShortVideoRepository;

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

        VideoScreens.click(topics, "# Away days");
        final Activity topic = TestApp.follow(topics);
        TestApp.waitUntil("the topic's videos", () -> TestApp.texts(topic).contains("Fans"));
    }
}
