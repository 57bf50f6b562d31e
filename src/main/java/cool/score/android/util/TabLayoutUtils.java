package cool.score.android.util;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * Spacing of the tab views inside a TabLayout's strip.
 */
public class TabLayoutUtils {

    /**
     * Gives every tab view left and right margins in px, so the tabs (and the indicator that
     * spans a tab) are narrower than their share of the strip. Call after the tabs exist.
     */
    public static void setTabStripSpacing(TabLayout tabLayout, int leftPx, int rightPx) {
        if (tabLayout.getChildCount() == 0) {
            return;
        }
        ViewGroup strip = (ViewGroup) tabLayout.getChildAt(0);
        for (int i = 0; i < strip.getChildCount(); i++) {
            View tabView = strip.getChildAt(i);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView.getLayoutParams();
            params.leftMargin = leftPx;
            params.rightMargin = rightPx;
            tabView.setLayoutParams(params);
        }
        strip.invalidate();
    }
}
