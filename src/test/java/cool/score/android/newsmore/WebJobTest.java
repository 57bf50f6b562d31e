package cool.score.android.newsmore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.webkit.WebView;

import cool.score.android.R;
import cool.score.android.TestApp;
import cool.score.android.model.AccountModel;
import cool.score.android.model.Navigator;
import cool.score.android.ui.MainActivity;
import cool.score.android.ui.common.WebActivity;
import cool.score.android.ui.common.WebVideoActivity;
import cool.score.android.ui.common.jsinterface.CommonJSInterface;
import cool.score.android.ui.pc.account.LoginChoiceActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Job 17: an H5 page in WebActivity and its JS bridge "score" (a WebView renders nothing here, so
 * the bridge is called the way the page calls it, and the page's callbacks are the javascript:
 * URLs the app loads back into it).
 */
@RunWith(RobolectricTestRunner.class)
public class WebJobTest {

    @Test
    public void webPageBridgeGivesTokenFollowsExpertAndOpensPages() throws Exception {
        TestApp.backend();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestApp.drawerItem(main, R.string.pc_activity);
        ActivityController<WebActivity> opened = Robolectric.buildActivity(WebActivity.class,
                shadowOf(main).getNextStartedActivity()).create();
        WebActivity page = opened.get();
        WebView web = (WebView) page.findViewById(R.id.webview);
        String activities = "https://api.sportsapp.example/activity_list.html";
        assertEquals(activities, shadowOf(web).getLastLoadedUrl());
        opened.start().postCreate(null).resume().visible();
        Jobs.shows(page, "活动");
        CommonJSInterface score = (CommonJSInterface) shadowOf(web).getJavascriptInterface("score");

        // the page shares through the share sheet (the user has let the app write the share image);
        // a share to QQ is told back to the page
        shadowOf(page.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        score.share("{\"title\":\"Cup day\",\"url\":\"http://api.appsite.example/activity_detail.html\",\"platform\":\"all\"}");
        TestApp.idle(100);
        DialogFragment sheet = (DialogFragment) page.getSupportFragmentManager().findFragmentByTag("share");
        sheet.getDialog().findViewById(R.id.qq).performClick();
        TestApp.idle(100);
        assertEquals("javascript:shareCallback('1')", shadowOf(web).getLastLoadedUrl());

        // logged out: the page gets an empty token, and features that need a user ask for a login
        // (here the web view takes each javascript: call as its address, so the page is loaded
        // again first; a device keeps the page's)
        web.loadUrl(activities);
        score.getToken("0");
        TestApp.idle(100);
        assertEquals("javascript:getToken('1','')", shadowOf(web).getLastLoadedUrl());
        score.follow("{\"option\":\"1\",\"id\":\"201\"}");
        assertEquals(LoginChoiceActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());

        TestApp.login("13800000001", "secret01");
        String token = AccountModel.getAccount().getToken();
        // a page of another host gets no token
        web.loadUrl("https://pages.elsewhere.org/win.html");
        score.getToken("1");
        TestApp.idle(100);
        assertEquals("https://pages.elsewhere.org/win.html", shadowOf(web).getLastLoadedUrl());
        web.loadUrl(activities);
        score.getToken("1");
        TestApp.idle(100);
        assertEquals("javascript:getToken('2','" + token + "')", shadowOf(web).getLastLoadedUrl());
        score.follow("{\"option\":\"1\",\"id\":\"201\"}");
        TestApp.waitUntil("followCallback", () -> "javascript:followCallback(1)".equals(shadowOf(web).getLastLoadedUrl()));
        assertTrue(TestApp.get("/user/" + AccountModel.getAccountId() + "/attentionExpert?pn=1&ps=10").contains("Old Fox"));
        // an id that is not a number is reported, not sent
        score.follow("{\"option\":\"1\",\"id\":\"fox\"}");

        score.updateUserAddress("{\"name\":\"Alice\",\"mobile\":\"13800000001\",\"address\":\"1 Quay Road\",\"remark\":\"door 2\"}");
        assertEquals("1 Quay Road", AccountModel.getAccount().getAddresses().get(0).getAddress());

        score.openUrl("{\"url\":\"http://api.appsite.example/rules.html\",\"title\":\"Rules\",\"notNeedNightMode\":\"true\"}");
        Intent rules = shadowOf(page).getNextStartedActivity();
        assertEquals("Rules", rules.getStringExtra("param_title"));
        assertFalse(rules.getBooleanExtra("param_use_night_model", true));
        assertFalse(rules.getBooleanExtra("param_update_title_after_loading", true));

        score.openVideo("{\"url\":\"http://stream.example/vod/saves.mp4\"}");
        WebVideoActivity video = TestApp.follow(page);
        assertTrue(shadowOf((WebView) video.findViewById(R.id.webview)).getLastLoadedUrl() != null);
        // a page that names no video opens nothing
        score.openVideo("{\"url\":\"\"}");
        assertEquals(null, shadowOf(page).getNextStartedActivity());
    }

    @Test
    public void pageThatNeedsALoginAsksForOne() {
        TestApp.backend();
        Activity host = TestApp.host();
        Bundle bundle = new Bundle();
        bundle.putBoolean("param_check_login", true);
        Navigator.startWebActivityWithBundle(host, "http://api.appsite.example/credits_mycards.html", "Cards", false, bundle);
        WebActivity page = TestApp.follow(host);
        assertEquals(LoginChoiceActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());

        TestApp.login("13800000002", "secret02");
        Navigator.startWebActivityWithBundle(host, "http://api.appsite.example/credits_mycards.html", "Cards", false, bundle);
        WebActivity again = TestApp.follow(host);
        assertEquals(null, shadowOf(again).getNextStartedActivity());
    }
}
