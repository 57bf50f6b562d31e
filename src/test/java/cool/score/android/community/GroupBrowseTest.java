/*
 * Walks the community tab's group catalogue inside GroupTabHost, which holds GroupTabFragment the
 * way the main screen does, on a tall screen so the lists show in full. Group categories are
 * loaded first; the view pager is moved to the catalogue page, and the test reads the groups of
 * the current category (team_item) and the category list (league_item). Tapping a team's group
 * starts TeamActivity with that team's id. Picking a category swaps the group list, and tapping a
 * group opens TopicTabActivity with its header and posts. A group added to the server at run time,
 * with no posts, shows the empty page.
 */
package cool.score.android.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import cool.score.android.R;
import cool.score.android.TestApp;
import cool.score.android.model.GroupCategoryLoader;
import cool.score.android.model.Navigator;
import cool.score.android.ui.group.TopicTabActivity;
import cool.score.android.ui.match.team.TeamActivity;

import backend.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Job 22: the community tab's group catalogue by category, and a group's page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1280dp")
public class GroupBrowseTest {

    @Test
    public void catalogueByCategoryOpensTeamOrGroupPage() {
        BackendServer server = TestApp.backend();
        // Categories must be loaded before the tab is built, because the catalogue lists what the
        // loader holds.
        GroupCategoryLoader.refreshGroupCategories(); // as WelcomeActivity does at start
        final GroupTabHost tab = Robolectric.buildActivity(GroupTabHost.class).setup().get();
        ((ViewPager) tab.findViewById(R.id.viewpager)).setCurrentItem(2);
        // Page 2 of the view pager holds the catalogue; both of its lists are read from here on.
        final View catalogue = tab.findViewById(R.id.team_item);
        TestApp.waitUntil("catalogue", () -> TestApp.texts(catalogue).contains("Northbridge Corner"));
        String shown = TestApp.texts(catalogue) + TestApp.texts(tab.findViewById(R.id.league_item));
        // TestApp.texts joins each shown text with a newline: the two groups of the first
        // category, then the three categories.
        assertEquals("Harbor Rivers Fans\nNorthbridge Corner\nClubs\nTalk\nEditors\n", shown);

        // a team's group opens the team page
        Community.tap(catalogue, "Harbor Rivers Fans");
        Intent team = shadowOf(tab).getNextStartedActivity();
        assertEquals(TeamActivity.class.getName(), team.getComponent().getClassName());
        // A group tied to a team opens the team page with that team's id, "11", and not the group
        // page.
        assertEquals("11", team.getStringExtra("param_team_id"));

        Community.tap(tab.findViewById(R.id.league_item), "Talk");
        TestApp.waitUntil("groups of Talk", () -> TestApp.texts(catalogue).contains("Tactics Room"));
        // Exact equality shows that picking a category replaces the group list rather than adding
        // to it.
        assertEquals("Tactics Room\nTips Tribe\n", TestApp.texts(catalogue));

        Community.tap(catalogue, "Tactics Room");
        final TopicTabActivity group = TestApp.follow(tab);
        TestApp.waitUntil("group page", () -> TestApp.texts(group).contains("Back three or back four?"));
        shown = TestApp.texts(group);
        // header, moderators, the pinned post first, then the others newest first
        assertTrue(shown, shown.startsWith("Tactics Room\n订阅\n版主\n"));
        // The pinned post comes before the newest post, even though it sorts after it by time.
        assertTrue(shown, shown.indexOf("Read this before posting") < shown.indexOf("Back three or back four?"));
        assertTrue(shown, shown.indexOf("Back three or back four?") < shown.indexOf("Pressing triggers explained"));

        // a group without posts: the empty page's words and picture
        server.add("groups", "{\"id\": 7, \"name\": \"Quiet Corner\", \"groupType\": 2, \"teamId\": \"0\", \"categoryId\": \"2\", \"masterIds\": [\"1003\"]}");
        // The group is added to the server's groups with id 7 and no posts, then opened by id as
        // any other part of the app would open it.
        Navigator.openTopicTabByGroupId(tab, "7");
        final TopicTabActivity quiet = TestApp.follow(tab);
        TestApp.waitUntil("empty group", () -> TestApp.texts(quiet).contains("暂无数据"));
        // The empty page shows a picture as well as the no-data text.
        assertNotNull(((ImageView) quiet.findViewById(R.id.empty_icon)).getDrawable());
    }
}
