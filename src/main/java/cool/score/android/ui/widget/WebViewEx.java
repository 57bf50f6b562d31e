package cool.score.android.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * A WebView that remembers the JavaScript interface added to it, so that views around it can ask
 * the page's bridge (for example whether a touch is in a nested scroll zone).
 */
public class WebViewEx extends WebView {

    private Object javascriptInterface;

    public WebViewEx(Context context) {
        super(context);
    }

    public WebViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WebViewEx(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @SuppressLint("JavascriptInterface")
    @Override
    public void addJavascriptInterface(Object object, String name) {
        super.addJavascriptInterface(object, name);
        javascriptInterface = object;
    }

    /**
     * The object last added with addJavascriptInterface, or null.
     */
    public Object getJavascriptInterface() {
        return javascriptInterface;
    }
}
