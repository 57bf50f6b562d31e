/*
 * Stand-in for the GrowingIO Android SDK (com.growingio.android:vds-android-agent), which no
 * registry serves. The SDK collected page views, clicks, banners and web views and sent them to
 * GrowingIO's servers. This stand-in records and sends nothing.
 */
package com.growingio.android.sdk.collection;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.webkit.WebChromeClient;

import java.util.List;

public class GrowingIO {
    private static final GrowingIO INSTANCE = new GrowingIO();

    private GrowingIO() {
    }

    public static GrowingIO startWithConfiguration(Application application, Configuration configuration) {
        return INSTANCE;
    }

    public static GrowingIO getInstance() {
        return INSTANCE;
    }

    /** Web pages are not tracked; the chrome client stays the one the caller set. */
    public static void trackWebView(View webView, WebChromeClient webChromeClient) {
    }

    /** Names the page of the activity in the (not recorded) analytics. */
    public GrowingIO setPageName(Activity activity, String pageName) {
        return this;
    }

    /** Banner impressions are not recorded. */
    public void trackBanner(View banner, List<String> descriptions) {
    }
}
