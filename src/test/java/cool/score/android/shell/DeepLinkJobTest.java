package cool.score.android.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import cool.score.android.TestApp;
import cool.score.android.model.SocialActions;
import cool.score.android.ui.MainActivity;
import cool.score.android.ui.guide.WelcomeActivity;
import cool.score.android.ui.live.AnchorActivity;
import cool.score.android.ui.live.LivingActivity;
import cool.score.android.ui.match.MatchActivity;
import cool.score.android.ui.news.article.ArticleActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 4: a link from outside reaches the launcher, which opens its screen and closes. */
@RunWith(RobolectricTestRunner.class)
public class DeepLinkJobTest {

    /** The link as a browser sends it, resolved through the manifest's filters. */
    private static Activity open(String link) {
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE);
        ResolveInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(view, 0);
        assertEquals(link, WelcomeActivity.class.getName(), target.activityInfo.name);
        Activity host = Robolectric.buildActivity(WelcomeActivity.class, view).setup().get();
        assertTrue(host.isFinishing());
        return host;
    }

    @Test
    public void linksOpenTheirScreenAndABadOneOpensTheApp() {
        TestApp.backend();
        Activity host = open("score://article/8001");
        Intent article = shadowOf(host).getNextStartedActivity();
        assertEquals(ArticleActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("8001", article.getStringExtra("param_post_id"));
        assertTrue(host.getIntent().getBooleanExtra("param_do_not_start_app", false));
        assertEquals("the app is not started besides", null, shadowOf(host).getNextStartedActivity());

        host = open("https://openapp.appsite.example/match/7001");
        Intent match = shadowOf(host).getNextStartedActivity();
        assertEquals(MatchActivity.class.getName(), match.getComponent().getClassName());
        assertEquals("7001", match.getStringExtra("param_match_id"));

        // a live link asks the backend whether the anchor is on air: live room, else anchor page
        for (String[] bo : new String[][]{{"1002", LivingActivity.class.getName()}, {"1001", AnchorActivity.class.getName()}}) {
            Activity boHost = open("score://bo/" + bo[0]);
            TestApp.waitUntil("live of " + bo[0], () -> shadowOf(boHost).peekNextStartedActivity() != null);
            Intent live = shadowOf(boHost).getNextStartedActivity();
            assertEquals(bo[1], live.getComponent().getClassName());
            assertEquals(bo[0], live.getStringExtra("param_anchor_id"));
        }

        // a link to an article page of the site reaches the article screen itself, which reads the id
        Intent page = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.appsite.example/posts/detail/8002"))
                .addCategory(Intent.CATEGORY_BROWSABLE);
        assertEquals(ArticleActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(page, 0).activityInfo.name);
        Robolectric.buildActivity(ArticleActivity.class, page).setup();
        assertTrue(SocialActions.isRead("8002", 1));

        // a course id that is not a number: nothing opens but the app itself
        host = open("score://course/abc");
        assertEquals(MainActivity.class.getName(),
                shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }
}
