package cool.score.android.ui.widget;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * The app's WebChromeClient base, made for the one WebView it serves.
 */
public class WebChromeClientEx extends WebChromeClient {

    protected final WebView webView;

    public WebChromeClientEx(WebView webView) {
        this.webView = webView;
    }
}
