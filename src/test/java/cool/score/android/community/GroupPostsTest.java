/*
 * Checks the community tab's post lists inside GroupTabHost, on a very tall screen so long lists
 * show in full. The first test reads HotPostTabFragment: the picked block comes first, then
 * recommended and essence posts, each with its newest comment, and taps open TopicActivity with
 * the post id and, for list items, the group id. The second test reads the all-groups and
 * followed-groups lists on pager page 1. It shows that a guest's followed list is empty, and that
 * after following a group on its page, that group's posts appear in the followed list.
 * Community.page finds each list's fragment view through nested fragments, and TestApp.waitUntil
 * waits for server data to show.
 */
package cool.score.android.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import cool.score.android.R;
import cool.score.android.TestApp;
import cool.score.android.model.GroupCategoryLoader;
import cool.score.android.model.Navigator;
import cool.score.android.ui.group.AllGroupPostsFragment;
import cool.score.android.ui.group.GroupAttentionFragment;
import cool.score.android.ui.group.HotPostTabFragment;
import cool.score.android.ui.group.TopicActivity;
import cool.score.android.ui.group.TopicTabActivity;
import cool.score.android.ui.pc.account.LoginChoiceActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * Job 23: the community tab's hot posts (with the picked block) and the new posts of all groups
 * and of the followed ones.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class GroupPostsTest {

    @Test
    public void hotPostsFollowThePickedBlockAndOpenTopics() {
        TestApp.backend();
        GroupCategoryLoader.refreshGroupCategories(); // as WelcomeActivity does at start
        GroupTabHost tab = Robolectric.buildActivity(GroupTabHost.class).setup().get();
        final View hot = Community.page(tab, HotPostTabFragment.class);
        // A title followed by its group's name appears only as a list entry, so the wait ends once
        // the list below the picked block has loaded, not just the block.
        TestApp.waitUntil("hot posts", () -> TestApp.texts(hot).contains("Best start in years?\nHarbor"));
        String shown = TestApp.texts(hot);
        // the picked block, then the recommended and essence posts, newest first
        assertTrue(shown, shown.startsWith("Picked today\nBest start in years?\nPressing triggers explained\n"));
        // The list order is checked by the index of each first occurrence; "Reed for captain" must
        // come after the picked block.
        int at = shown.indexOf("Reed for captain");
        assertTrue(shown, at > 0 && at < shown.indexOf("We need a left back")
                && shown.indexOf("We need a left back") < shown.indexOf("Best start in years?\nHarbor")
                && shown.indexOf("Best start in years?\nHarbor") < shown.indexOf("Pressing triggers explained\nTactics Room"));
        // This post exists on the server but is neither picked, recommended nor essence, so it
        // must not show.
        assertFalse(shown, shown.contains("Away day travel thread"));
        // the newest comment of a post shows under it
        assertTrue(shown, shown.contains("Carol: @Alice you called it last summer."));

        // The first occurrence of this title is in the picked block, and its tap opens the topic
        // with post id 9205.
        Community.tap(hot, "Pressing triggers explained"); // in the picked block
        Intent topic = shadowOf(tab).getNextStartedActivity();
        assertEquals(TopicActivity.class.getName(), topic.getComponent().getClassName());
        assertEquals("9205", topic.getStringExtra("param_post_id"));
        Community.tap(hot, "We need a left back");
        topic = shadowOf(tab).getNextStartedActivity();
        assertEquals("9204", topic.getStringExtra("param_post_id"));
        // A tap on a list entry passes the group id along with the post id.
        assertEquals("2", topic.getStringExtra("param_group_id"));

        // a guest who wants to post is sent to log in
        hot.findViewById(R.id.create).performClick();
        // The create button on the hot list sends a guest to log in instead of the editor.
        assertEquals(LoginChoiceActivity.class.getName(), shadowOf(tab).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void newPostsOfAllGroupsAndOfTheFollowedOnes() {
        TestApp.backend();
        GroupCategoryLoader.refreshGroupCategories();
        GroupTabHost tab = Robolectric.buildActivity(GroupTabHost.class).setup().get();
        ((ViewPager) tab.findViewById(R.id.viewpager)).setCurrentItem(1);
        // Page 1 holds the followed and all-groups lists; the idle lets the pager and its
        // fragments settle before they are searched.
        TestApp.idle(500);
        // a guest follows nothing: the empty layout asks to log in
        View guest = Community.page(tab, GroupAttentionFragment.class);
        // A guest follows nothing, so the followed list shows its empty layout, and the tap on its
        // prompt sends the guest to log in.
        assertEquals(View.VISIBLE, guest.findViewById(R.id.empty_layout).getVisibility());
        Community.tap(guest, "去订阅圈子");
        assertEquals(LoginChoiceActivity.class.getName(), shadowOf(tab).getNextStartedActivity().getComponent().getClassName());

        // Switches to the all-groups list by tapping its label.
        Community.tap(tab, "全部");
        TestApp.idle(200);
        final View all = Community.page(tab, AllGroupPostsFragment.class);
        TestApp.waitUntil("all posts", () -> TestApp.texts(all).contains("Back three or back four?"));
        String shown = TestApp.texts(all);
        // Posts from all groups show newest first.
        assertTrue(shown, shown.indexOf("Back three or back four?") < shown.indexOf("Reed for captain")
                && shown.indexOf("Reed for captain") < shown.indexOf("We need a left back"));

        // logged in, the user follows a group on its page; back on the tab its posts show
        TestApp.login("13800000001", "secret01");
        // Back on the followed list after login, it is still empty because this user follows
        // nothing yet.
        Community.tap(tab, "订阅");
        TestApp.idle(200);
        final View followed = Community.page(tab, GroupAttentionFragment.class);
        assertEquals(View.VISIBLE, followed.findViewById(R.id.empty_layout).getVisibility());
        Navigator.openTopicTabByGroupId(tab, "3");
        ActivityController<TopicTabActivity> group = Robolectric.buildActivity(TopicTabActivity.class,
                shadowOf(tab).getNextStartedActivity()).setup();
        TestApp.waitUntil("group", () -> TestApp.texts(group.get()).startsWith("Tactics Room"));
        group.get().findViewById(R.id.attention).performClick();
        // The group page is paused, stopped and destroyed as leaving it would; the followed list,
        // created before the follow, must then pick up the new group.
        group.pause().stop().destroy();
        TestApp.waitUntil("followed posts", () -> TestApp.texts(followed).contains("Back three or back four?"));
        shown = TestApp.texts(followed);
        assertEquals(View.GONE, followed.findViewById(R.id.empty_layout).getVisibility());
        // The followed list starts with a row of followed groups, then an add entry.
        assertTrue(shown, shown.startsWith("全部圈子\nTactics Room\n添加\n"));
        assertTrue(shown, shown.contains("Read this before posting") && shown.contains("Pressing triggers explained"));
        // A post of a group the user does not follow stays out of the followed list.
        assertFalse(shown, shown.contains("Best start in years?"));
    }
}
