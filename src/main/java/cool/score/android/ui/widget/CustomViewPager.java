/*
 * ViewPager that lets a WebViewEx child whose JavaScript interface is a CommonJSInterface decide,
 * through isInNestedScrollZone, whether the child keeps a horizontal drag; other views use
 * ViewPager's own check.
 */
package cool.score.android.ui.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import cool.score.android.ui.common.jsinterface.CommonJSInterface;

public class CustomViewPager extends ViewPager {
    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
        if (v instanceof WebViewEx) {
            Object object = ((WebViewEx) v).getJavascriptInterface();
            if (object instanceof CommonJSInterface) {
                // True makes the pager leave the drag to the page; the web view's own scroll range
                // is not consulted.
                return ((CommonJSInterface) object).isInNestedScrollZone();
            }
        }
        return super.canScroll(v, checkV, dx, x, y);
    }
}
