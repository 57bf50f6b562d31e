/*
 * Opens a logged-in user's own lists from the main drawer, plus the follow list, and reads them
 * from their adapters through Accounts.items and from shown text. The first test checks posts,
 * comments, fans and follows, the clearing of the planted fans counter, and an unfollow that shows
 * up in the backend. The second logs in as a user with no comments and no follows and waits for
 * the empty-list texts.
 */
package cool.score.android.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;


import cool.score.android.R;
import cool.score.android.TestApp;
import cool.score.android.io.model.Feed;
import cool.score.android.io.model.MyAttentionNews;
import cool.score.android.model.NoticeCounter;
import cool.score.android.ui.MainActivity;
import cool.score.android.ui.group.TopicActivity;
import cool.score.android.ui.pc.MyAttentionActivity;
import cool.score.android.ui.pc.MyFeedActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 55: my posts and comments, my fans and the users I follow. */
@RunWith(RobolectricTestRunner.class)
public class MyFeedsTest {

    @Test
    public void myPostsCommentsFansAndFollows() {
        TestApp.backend();
        TestApp.login("13800000001", "secret01");
        // One unread follow is planted so the test can show that opening the fans list clears it.
        NoticeCounter.setUnreadCount("follow", 1);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        Activity posts = open(main, R.id.publish_layout);
        assertEquals("我的发表", posts.getTitle().toString());
        TestApp.waitUntil("posts", () -> Accounts.items(posts.getWindow().getDecorView()).size() == 2);
        Feed first = (Feed) Accounts.items(posts.getWindow().getDecorView()).get(0);
        assertEquals("Best start in years?", first.getPost().getTitle());
        String texts = TestApp.texts(posts);
        // The row's shown text is checked as joined lines: the action label, the title and the
        // heat. The date is formatted as month and day in the CHINA locale from the same Feed's
        // time, so the expected value is not fixed.
        assertTrue(texts, texts.contains("发表了帖子\nBest start in years?\n0热度\n")
                && texts.contains(new SimpleDateFormat("M月d日", Locale.CHINA).format(first.getTime())));
        // The click must reach the row's article_zone view, which opens TopicActivity with post id
        // 9201.
        TestApp.row(TestApp.findContaining(posts.getWindow().getDecorView(), "Best start in years?"))
                .findViewById(R.id.article_zone).performClick();
        Intent topic = shadowOf(posts).getNextStartedActivity();
        assertEquals(TopicActivity.class.getName(), topic.getComponent().getClassName());
        assertEquals("9201", topic.getStringExtra("param_post_id"));

        Activity comments = open(main, R.id.comment_layout);
        assertEquals("我的评论", comments.getTitle().toString());
        TestApp.waitUntil("comments", () -> !Accounts.items(comments.getWindow().getDecorView()).isEmpty());
        assertEquals("[Unreal save., @Dave not on that second half.]", contents(comments).toString());

        Activity fans = open(main, R.id.fans_layout);
        TestApp.waitUntil("fans", () -> names(fans).size() == 2);
        assertEquals("[Dave, Carol]", names(fans).toString());
        assertEquals("the fans were seen", 0, NoticeCounter.getUnreadCount("follow"));

        // PcFragment's follow entry: unfollowing from the list tells the server
        MyAttentionActivity follows = Robolectric.buildActivity(MyAttentionActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyAttentionActivity.class)).setup().get();
        TestApp.waitUntil("follows", () -> names(follows).size() == 2);
        assertEquals("[Carol, Bob Live]", names(follows).toString());
        View carol = TestApp.row(TestApp.findContaining(follows.getWindow().getDecorView(), "Carol"));
        assertTrue(carol.findViewById(R.id.attention_icon).isSelected());
        carol.findViewById(R.id.attention_icon).performClick();
        // The follow icon's selected state changes only after the server answers, so it is polled.
        // The server's first page of follows (pn=1, ps=10) is then read to confirm that only the
        // unfollowed user is gone.
        TestApp.waitUntil("unfollowed", () -> !carol.findViewById(R.id.attention_icon).isSelected());
        String left = TestApp.get("/user/1001/attention?pn=1&ps=10");
        assertFalse(left, left.contains("Carol"));
        assertTrue(left.contains("Bob Live"));
    }

    @Test
    public void emptyListsSayThereIsNothingYet() {
        TestApp.backend();
        TestApp.login("13800000005", "secret05");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Activity comments = open(main, R.id.comment_layout);
        TestApp.waitUntil("empty", () -> TestApp.texts(comments).contains("还没有评论"));
        Activity follows = Robolectric.buildActivity(MyAttentionActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyAttentionActivity.class)).setup().get();
        TestApp.waitUntil("empty", () -> TestApp.texts(follows).contains("还没有关注"));
    }

    /**
     * Clicks a drawer entry and returns the activity that click started. Every call uses the same
     * MainActivity, so the lists open one after another.
     */
    private static Activity open(MainActivity main, int item) {
        main.findViewById(item).performClick();
        return TestApp.follow(main);
    }

    private static List<String> contents(Activity activity) {
        List<String> out = new ArrayList<>();
        for (Object feed : Accounts.items(activity.getWindow().getDecorView())) {
            out.add(((Feed) feed).getContent());
        }
        return out;
    }

    /**
     * Unlike contents(), a list not found yet (null from Accounts.items) gives an empty list, so
     * waitUntil can poll the size while it loads. Every item must be a MyAttentionNews.
     */
    private static List<String> names(Activity activity) {
        List<String> out = new ArrayList<>();
        List<?> items = Accounts.items(activity.getWindow().getDecorView());
        for (Object user : items == null ? new ArrayList<>() : items) {
            out.add(((MyAttentionNews) user).getName());
        }
        return out;
    }
}
