/*
 * Extends WebViewEx so that each change of scroll position is passed on, as the new horizontal and
 * vertical offsets, to at most one registered callback.
 */
package cool.score.android.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A WebView that reports its scrolling to a callback.
 */
public class ObservableWebView extends WebViewEx {

    /**
     * Null until setOnScrollChangedCallback is called. Setting it to null again stops the reports.
     */
    private OnScrollChangedCallback onScrollChangedCallback;

    public ObservableWebView(Context context) {
        super(context);
    }

    public ObservableWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObservableWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The superclass runs first, so the WebView's own scroll handling finishes before the
        // callback sees the offsets. The old offsets are not passed on.
        super.onScrollChanged(l, t, oldl, oldt);
        if (onScrollChangedCallback != null) {
            onScrollChangedCallback.onScroll(l, t);
        }
    }

    public void setOnScrollChangedCallback(OnScrollChangedCallback callback) {
        this.onScrollChangedCallback = callback;
    }

    public interface OnScrollChangedCallback {
        /**
         * l and t are the new horizontal and vertical scroll offsets.
         */
        void onScroll(int l, int t);
    }
}
