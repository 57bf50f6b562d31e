/*
 * Drives the article page and the headline list under Robolectric to check the picture viewers
 * they open. The first test hands the page a JSON list of three picture URLs with a start index
 * and follows the activity it starts. It then checks the position indicator, the save dialog a
 * long press adds, that a tap finishes the viewer, and that a caller's hide flag removes the
 * indicator. The second test waits for the headline's GIF row and taps it, checks the started
 * intent and the read mark, then follows into the GIF atlas and favorites it after a login. Each
 * test calls TestApp.backend() before building any screen.
 */
package cool.score.android.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import cool.score.android.R;
import cool.score.android.TestApp;
import cool.score.android.ui.MainActivity;
import cool.score.android.model.Navigator;
import cool.score.android.model.SocialActions;
import cool.score.android.ui.common.ImageActivity;
import cool.score.android.ui.news.article.ArticleActivity;
import cool.score.android.ui.news.article.GifActivity;
import cool.score.android.ui.news.headline.HeadLineNewsListFragment;

/**
 * Job 11: pictures the article page shows open full screen; a GIF row of the headline opens its
 * GIF atlas.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp")
public class ImageViewerTest {

    @Test
    public void pagePicturesOpenFullScreenWithIndicatorAndSave() {
        TestApp.backend();
        ArticleActivity article = ArticleTest.open("8005");
        ArticleTest.loadPage(article, "8005");
        // The index is zero-based, so index 1 opens the second of the three pictures and the
        // indicator reads 2/3; moving the pager to item 2 later gives 3/3.
        ArticleTest.page(article).showImage("{\"imgList\":[\"http://cdn.sportsapp.example/news/8005a.jpg\","
                + "\"http://cdn.sportsapp.example/news/8005b.jpg\",\"http://cdn.sportsapp.example/news/8005c.jpg\"],\"index\":1}");
        // The viewer under test is the activity the article page started, taken from the article
        // rather than built here.
        ImageActivity viewer = TestApp.follow(article);
        TextView indicator = (TextView) viewer.findViewById(R.id.indicator);
        assertEquals("2/3", indicator.getText().toString());
        ViewPager pager = (ViewPager) viewer.findViewById(R.id.view_pager);
        pager.setCurrentItem(2);
        assertEquals("3/3", indicator.getText().toString());

        // a long press offers to save the picture, a tap closes the viewer
        View picture = null;
        // A ViewPager keeps neighbouring pages as children too, so the picture on screen is the
        // child whose left edge equals the pager's current scroll offset.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                picture = pager.getChildAt(i);
            }
        }
        picture.performLongClick();
        // The idle gives the long press time to add the dialog fragment, which is then looked up
        // by its "savePicture" tag.
        TestApp.idle(100);
        assertNotNull(viewer.getSupportFragmentManager().findFragmentByTag("savePicture"));
        picture.performClick();
        assertTrue(viewer.isFinishing());

        // one picture, or a caller that hides it: no indicator
        ImageActivity single = Robolectric.buildActivity(ImageActivity.class, new Intent(viewer, ImageActivity.class)
                .putStringArrayListExtra("param_urls", new ArrayList<>(Arrays.asList("http://cdn.sportsapp.example/a.jpg", "http://cdn.sportsapp.example/b.jpg")))
                .putExtra("param_hide_indicator", true)).setup().get();
        // Two URLs are given, so a single picture is not what hides the indicator here; GONE comes
        // from the param_hide_indicator extra.
        assertEquals(View.GONE, single.findViewById(R.id.indicator).getVisibility());
    }

    @Test
    public void gifRowOpensTheAtlasWithItsComments() {
        TestApp.backend();
        MainActivity host = Robolectric.buildActivity(MainActivity.class).setup().get();
        HeadLineNewsListFragment headline = NewsTestSupport.child(NewsColumnsTest.newsTab(host), HeadLineNewsListFragment.class);
        // The headline rows appear only after the fragment starts loading, so the test waits for a
        // known row title before reading the list.
        TestApp.waitUntil("gif row", () -> TestApp.texts(headline.getView()).contains("Reed's volley"));
        assertTrue(TestApp.texts(headline.getView()).contains("进入GIF图集"));
        RecyclerView list = (RecyclerView) headline.getView().findViewById(android.R.id.list);
        for (int i = 0; i < list.getChildCount(); i++) {
            // The GIF row is picked by the start of its text; every visible child that matches is
            // clicked.
            if (TestApp.texts(list.getChildAt(i)).startsWith("GIF: the best moments of derby week")) {
                list.getChildAt(i).performClick();
            }
        }
        // peekNextStartedActivity reads the intent without removing it, so TestApp.follow(host)
        // below can still open the same atlas.
        Intent open = shadowOf(host).peekNextStartedActivity();
        assertEquals("8017", open.getStringExtra("param_post_id"));
        // The tap opens post 8017 while the read mark is kept for 8016 with type 1, so the row and
        // the atlas it leads to carry different ids.
        assertTrue(SocialActions.isRead("8016", 1));

        GifActivity atlas = TestApp.follow(host);
        ArticleTest.loadPage(atlas, "8017");
        assertEquals(View.VISIBLE, atlas.findViewById(R.id.comment_zone).getVisibility());
        // The login comes before the favorite tap, and the test waits first for the server's
        // favorites data to list a GIF item, then for the device's own record of 8017.
        TestApp.login("13800000003", "secret03");
        atlas.findViewById(R.id.favorite).performClick();
        TestApp.waitUntil("gif favorite", () -> TestApp.data("/favorites").toString().contains("\"itemType\":\"GIF\""));
        TestApp.waitUntil("kept on the device", () -> SocialActions.isFavorite("8017", "GIF"));
    }
}
