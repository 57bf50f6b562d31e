package cool.score.android.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cool.score.android.R;
import cool.score.android.TestApp;
import cool.score.android.model.Navigator;
import cool.score.android.model.SocialActions;
import cool.score.android.ui.common.jsinterface.ArticleJSInterface;
import cool.score.android.ui.news.article.ArticleActivity;
import cool.score.android.ui.pc.account.LoginChoiceActivity;

/**
 * Job 8: an article opened the way the lists open it. The WebView renders nothing here, so the
 * test plays the page: it calls the JS bridge "score" as the page would, with the article the page
 * reads from the backend.
 */
@RunWith(RobolectricTestRunner.class)
public class ArticleTest {

    /** Opens article `id` through Navigator from a plain screen, as a list row does. */
    static ArticleActivity open(String id) {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        Navigator.openArticle(from, id, null);
        return TestApp.follow(from);
    }

    static ArticleJSInterface page(ArticleActivity article) {
        return (ArticleJSInterface) shadowOf((WebView) article.findViewById(R.id.webview)).getJavascriptInterface("score");
    }

    static String lastJs(ArticleActivity article) {
        TestApp.idle(100);
        return shadowOf((WebView) article.findViewById(R.id.webview)).getLastLoadedUrl();
    }

    /** The page has loaded: it asks for the pre-loaded content, then reports the article. */
    static ArticleJSInterface loadPage(ArticleActivity article, String id) {
        ArticleJSInterface page = page(article);
        page.getPreLoadContent("");
        assertTrue(lastJs(article), lastJs(article).startsWith("javascript:getPreLoadContentCallback(") && lastJs(article).contains(id));
        page.onArticleInit(TestApp.data("/posts/" + id).toString());
        return page;
    }

    @Test
    public void aSiteLinkOpensItsArticleAndMarksThatOneRead() {
        TestApp.backend();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.appsite.example/posts/detail/8001"));
        loadPage(Robolectric.buildActivity(ArticleActivity.class, link).setup().get(), "8001");
        assertTrue(SocialActions.isRead("8001", 1));
        assertFalse(SocialActions.isRead("800", 1));
    }

    @Test
    public void articleShowsCountsAndKeepsFavoriteLikeAndShare() {
        TestApp.backend();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ArticleActivity article = open("8001");
        loadPage(article, "8001");
        assertEquals(View.VISIBLE, article.findViewById(R.id.comment_zone).getVisibility());
        assertEquals("3", ((TextView) article.findViewById(R.id.comment_num)).getText().toString());

        // a guest's favorite asks for a login and keeps nothing
        article.findViewById(R.id.favorite).performClick();
        assertEquals(LoginChoiceActivity.class.getName(), shadowOf(article).getNextStartedActivity().getComponent().getClassName());
        assertFalse(article.findViewById(R.id.favorite).isSelected());

        TestApp.login("13800000001", "secret01");
        article.findViewById(R.id.favorite).performClick();
        TestApp.waitUntil("favorite kept", () -> TestApp.data("/favorites").toString().contains("\"itemId\":\"8001\""));
        TestApp.waitUntil("favorite stored on the device", () -> SocialActions.isFavorite("8001", "Post"));
        assertTrue(article.findViewById(R.id.favorite).isSelected());
        page(article).getUserBehaviorStatus("");
        assertTrue(lastJs(article), lastJs(article).contains("getUserBehaviorStatusCallback") && lastJs(article).replace("\\", "").contains("\"isFav\":\"1\""));
        // and a second tap takes it back (a frame passes: ButterKnife takes one click a frame)
        TestApp.tap(article.findViewById(R.id.favorite), 100);
        TestApp.waitUntil("favorite removed", () -> !TestApp.data("/favorites").toString().contains("\"itemId\":\"8001\""));

        // the page liked the article
        page(article).likeDone();
        assertTrue(SocialActions.isLiked("8001", 1));

        // share to QQ: the share is counted and the points are shown
        article.findViewById(R.id.share).performClick();
        TestApp.idle(100);
        DialogFragment sheet = (DialogFragment) article.getSupportFragmentManager().findFragmentByTag("share");
        sheet.getDialog().findViewById(R.id.qq).performClick();
        TestApp.waitUntil("share counted", () -> TestApp.data("/posts/8001").toString().contains("\"shareCount\":1"));
        TestApp.waitUntil("points toast", () -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().contains("5"));
        sheet.dismiss();

        // the article quiz: its result becomes a picture (with the QR code of the share page) to share
        page(article).shareQuestionResult("{\"title\":\"Derby quiz\",\"result\":\"You got <b>4</b> of 5\"}");
        TestApp.waitUntil("result picture shared", () -> article.getSupportFragmentManager().findFragmentByTag("share") != null);
        DialogFragment quiz = (DialogFragment) article.getSupportFragmentManager().findFragmentByTag("share");
        assertTrue(((cool.score.android.io.model.Share) quiz.getArguments().getSerializable("param_share")).getFile().getName().startsWith("question_temp"));
    }
}
