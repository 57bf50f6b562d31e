/*
 * Stand-in for hongyang's AndroidAutoLayout (com.zhy:autolayout), which no registry serves: the
 * AutoLayoutInfo of a view that was laid out without an auto layout parent, under the obfuscated
 * names the app's com.zhy.autolayout.c.b_2 calls. b(view, attrs, base) takes the sizes the view
 * now has as sizes of the design: attrs is a mask of which (1 width, 2 height, 4 text size,
 * 8 paddings, 16 margins; wrap/match sizes are left alone), base which screen side they scale
 * with (1 width, 2 height, 3 each its own). i(view) puts them on the view, scaled. It is built
 * once: the scaling is AutoLayoutInfo's.
 */
package com.zhy.autolayout;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class a_2 extends AutoLayoutInfo {
    private static final int ATTR_WIDTH = 1;
    private static final int ATTR_HEIGHT = 2;
    private static final int ATTR_TEXT_SIZE = 4;
    private static final int ATTR_PADDING = 8;
    private static final int ATTR_MARGIN = 16;

    /** The sizes of the view chosen by attrs, or null when the view has no layout params. */
    public static a_2 b(View view, int attrs, int base) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            return null;
        }
        a_2 info = new a_2();
        info.setBase(base);
        if ((attrs & ATTR_WIDTH) != 0 && params.width > 0) {
            info.add(WIDTH, params.width);
        }
        if ((attrs & ATTR_HEIGHT) != 0 && params.height > 0) {
            info.add(HEIGHT, params.height);
        }
        if ((attrs & ATTR_TEXT_SIZE) != 0 && view instanceof TextView) {
            info.add(TEXT_SIZE, (int) ((TextView) view).getTextSize());
        }
        if ((attrs & ATTR_PADDING) != 0) {
            info.add(PADDING_LEFT, view.getPaddingLeft());
            info.add(PADDING_TOP, view.getPaddingTop());
            info.add(PADDING_RIGHT, view.getPaddingRight());
            info.add(PADDING_BOTTOM, view.getPaddingBottom());
        }
        if ((attrs & ATTR_MARGIN) != 0 && params instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) params;
            info.add(MARGIN_LEFT, margins.leftMargin);
            info.add(MARGIN_TOP, margins.topMargin);
            info.add(MARGIN_RIGHT, margins.rightMargin);
            info.add(MARGIN_BOTTOM, margins.bottomMargin);
        }
        return info;
    }

    /** Puts the sizes on the view, scaled to the screen. */
    public void i(View view) {
        fillAttrs(view);
    }
}
