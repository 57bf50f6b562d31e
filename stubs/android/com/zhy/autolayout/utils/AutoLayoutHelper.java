/*
 * Stand-in for hongyang's AndroidAutoLayout (com.zhy:autolayout), which no registry serves: what
 * an auto layout does for its children. Each child's layout params carry the AutoLayoutInfo read
 * from its XML attributes (getAutoLayoutInfo); before each measure the host calls adjustChildren,
 * which puts those sizes on the children scaled to the screen. As in the library, only sizes given
 * in px in the XML are sizes of the design and scaled; dp, sp, wrap and match stay as they are.
 */
package com.zhy.autolayout.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.zhy.autolayout.AutoLayoutInfo;

public class AutoLayoutHelper {

    /** Layout params that carry the design sizes of their child. */
    public interface AutoLayoutParams {
        AutoLayoutInfo getAutoLayoutInfo();
    }

    private final ViewGroup host;

    public AutoLayoutHelper(ViewGroup host) {
        this.host = host;
        com.zhy.autolayout.config.AutoLayoutConifg.init(host.getContext());
    }

    /** Puts the design sizes of the children, scaled to the screen, on them. */
    public void adjustChildren() {
        for (int i = 0, n = host.getChildCount(); i < n; i++) {
            View child = host.getChildAt(i);
            ViewGroup.LayoutParams params = child.getLayoutParams();
            if (params instanceof AutoLayoutParams) {
                AutoLayoutInfo info = ((AutoLayoutParams) params).getAutoLayoutInfo();
                if (info != null) {
                    info.fillAttrs(child);
                }
            }
        }
    }

    /** The sizes given in px among the view's XML attributes. */
    public static AutoLayoutInfo getAutoLayoutInfo(Context context, AttributeSet attrs) {
        return AutoLayoutInfo.fromXml(context, attrs);
    }
}
