/*
 * Opens the foreign-media feed as a single-fragment screen and checks its rows, its stored copy,
 * opening a post and per-player feeds. The "cq" feed is started with a column_id bundle; its rows
 * must then be readable back from OutWallRepository under "cq" in the order shown in the test. A
 * tap on the first row starts ArticleActivity. Player feeds use a for-player flag and a player id
 * and are stored under "player" plus that id; a player with no posts shows the empty text. Last,
 * with no active network, the "cq" feed is opened again and still shows a stored row.
 */
package cool.score.android.newsmore;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import cool.score.android.TestApp;
import cool.score.android.io.model.OutWall;
import cool.score.android.model.Navigator;
import cool.score.android.model.OutWallRepository;
import cool.score.android.ui.news.cq.OutWallListFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Job 15: the foreign-media ("cq") feed from the drawer, its OUT_WALL cache, a player's feed. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1280dp")
public class OutWallJobTest {

    @Test
    public void cqFeedShowsCachesAndOpensPosts() throws Exception {
        TestApp.backend();
        Activity host = TestApp.host();
        Bundle cq = new Bundle();
        cq.putString("column_id", "cq");
        // The fragment is named by class and given the title, the key "cq" and the bundle whose
        // column_id is also "cq".
        Navigator.startSingleFragment(host, "出墙", OutWallListFragment.class.getName(), "cq", cq);
        Activity feed = TestApp.follow(host);
        Jobs.shows(feed, "Continental Sport", "5小时前", "Scouts flock to watch Reed and Vela", "Two strikers, one summer.",
                "Harbor Times", "Diario Costa");

        // the page is kept under the feed's type, where the list reads it back first
        List<String> cached = new ArrayList<>();
        // Each stored post is flattened to id, author name, title and content, so a single string
        // comparison checks both the fields and the order.
        for (OutWall o : OutWallRepository.queryOutWalls("cq").getPosts()) {
            cached.add(o.getId() + " " + o.getAuthor().getName() + ": " + o.getTitle() + " / " + o.getContent());
        }
        assertEquals("[8703 Continental Sport: Scouts flock to watch Reed and Vela / Two strikers, one summer., "
                + "8701 Harbor Times: Foreign press on the Rivers run / Rivers are the story of the season so far., "
                + "8702 Diario Costa: Liga papers praise Costa Real / A mature away win, says the local press.]", cached.toString());

        RecyclerView list = (RecyclerView) feed.findViewById(android.R.id.list);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent article = shadowOf(feed).getNextStartedActivity();
        // The class name is compared as a string, so the test does not depend on ArticleActivity
        // being referenced here.
        assertEquals("cool.score.android.ui.news.article.ArticleActivity", article.getComponent().getClassName());

        // a player's tab: only the posts about that player
        Bundle player = new Bundle();
        player.putBoolean("param_for_player", true);
        player.putString("param_player_id", "505");
        // Player feeds pass no key; the bundle's flag and id are what select the player.
        Navigator.startSingleFragment(host, "Marco Vela", OutWallListFragment.class.getName(), null, player);
        Activity playerFeed = TestApp.follow(host);
        Jobs.shows(playerFeed, "Continental Sport", "Diario Costa");
        // The player feed for id 505 is stored under "player505" and holds the two posts about
        // that player.
        assertEquals(2, OutWallRepository.queryOutWalls("player505").getPosts().size());

        // a player nobody writes about abroad: the empty text
        player.putString("param_player_id", "502");
        Navigator.startSingleFragment(host, "Sam Oak", OutWallListFragment.class.getName(), null, player);
        Jobs.shows(TestApp.follow(host), "暂无墙外内容");

        // offline, the feed shows its stored rows with their words
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Setting the active network info to null makes the device look offline before the feed is
        // opened again.
        shadowOf(cm).setActiveNetworkInfo(null);
        Navigator.startSingleFragment(host, "出墙", OutWallListFragment.class.getName(), "cq", cq);
        // The texts checked here are those of stored post 8702, which the feed can only have from
        // its stored copy.
        Jobs.shows(TestApp.follow(host), "Liga papers praise Costa Real", "A mature away win, says the local press.");
    }
}
