package cool.score.android.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.google.gson.JsonElement;

import cool.score.android.R;
import cool.score.android.TestApp;
import cool.score.android.model.Navigator;
import cool.score.android.model.SubscribesDbHelper;
import cool.score.android.ui.group.TopicTabActivity;
import cool.score.android.ui.pc.account.LoginChoiceActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


/**
 * Job 24: joining and leaving a group on its page; the subscriptions are kept on the device and
 * synced to the server.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupJoinTest {

    @Test
    public void joinAndLeaveAGroupAndATeamsGroup() throws Exception {
        TestApp.backend();
        GroupTabHost tab = Robolectric.buildActivity(GroupTabHost.class).setup().get();
        TopicTabActivity page = open(tab, "3");
        // a guest is sent to log in
        page.findViewById(R.id.attention).performClick();
        assertEquals(LoginChoiceActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());

        TestApp.login("13800000001", "secret01");
        page = open(tab, "3");
        TextView join = (TextView) page.findViewById(R.id.attention);
        assertEquals("订阅", join.getText().toString());
        join.performClick();
        assertEquals("已订阅", join.getText().toString());
        assertEquals("Tactics Room", SubscribesDbHelper.findSubscribe("3", "SnsGroup").getName());
        TestApp.waitUntil("synced", () -> subscriptions().contains("SnsGroup:3"));
        assertTrue(TestApp.get("/sns/groups/3").contains("\"isFollowed\":true"));
        // a new page of the group shows it joined
        assertEquals("已订阅", ((TextView) open(tab, "3").findViewById(R.id.attention)).getText().toString());

        join.performClick();
        assertEquals("订阅", join.getText().toString());
        assertNull(SubscribesDbHelper.findSubscribe("3", "SnsGroup"));
        TestApp.waitUntil("synced", () -> !subscriptions().contains("SnsGroup:3"));

        // the group of a team subscribes the team
        page = open(tab, "1");
        page.findViewById(R.id.attention).performClick();
        assertEquals("Harbor Rivers Fans", SubscribesDbHelper.findSubscribe("11", "Team").getName());
        assertNull(SubscribesDbHelper.findSubscribe("1", "SnsGroup"));
        TestApp.waitUntil("synced", () -> subscriptions().contains("Team:11"));
        // a new page of the team's group shows the team subscribed, and a tap leaves it
        TextView team = (TextView) open(tab, "1").findViewById(R.id.attention);
        assertEquals("已订阅", team.getText().toString());
        team.performClick();
        assertNull(SubscribesDbHelper.findSubscribe("11", "Team"));
        TestApp.waitUntil("synced", () -> !subscriptions().contains("Team:11"));
    }

    /** The group page as Navigator opens it, once the group has loaded. */
    private static TopicTabActivity open(GroupTabHost tab, String groupId) {
        Navigator.openTopicTabByGroupId(tab, groupId);
        Intent intent = shadowOf(tab).getNextStartedActivity();
        final TopicTabActivity page = Robolectric.buildActivity(TopicTabActivity.class, intent).setup().get();
        TestApp.waitUntil("group " + groupId, () -> page.findViewById(R.id.attention).isShown());
        return page;
    }

    /** The subscriptions the server keeps for the user, as type:sid. */
    private static String subscriptions() {
        StringBuilder out = new StringBuilder();
        for (JsonElement e : Community.data("/user/settings?key=subscribe").getAsJsonArray()) {
            out.append(e.getAsJsonObject().get("type").getAsString()).append(':')
                    .append(e.getAsJsonObject().get("sid").getAsString()).append(' ');
        }
        return out.toString().trim();
    }
}
