package cool.score.android.ui.widget;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The app's WebViewClient base, made for the one WebView it serves.
 */
public class WebViewClientEx extends WebViewClient {

    protected final WebView webView;

    public WebViewClientEx(WebView webView) {
        this.webView = webView;
    }
}
