/*
 * Scales design pixel sizes to the current screen, using the screen and design sizes from the
 * AutoLayoutConifg singleton, and applies attributes read from a view through AutoLayoutInfo. The
 * width and height helpers come in pairs: a float version that truncates and an int version that
 * rounds any remainder up.
 */
package com.zhy.autolayout.utils;

import android.view.View;

import com.zhy.autolayout.AutoLayoutInfo;

public class AutoUtils
{


    public static void auto(View view, int attrs, int base)
    {
        AutoLayoutInfo info = AutoLayoutInfo.getAttrFromView(view, attrs, base);
        // When getAttrFromView yields no info, the view is left unchanged.
        if (info == null)
            return;
        info.fillAttrs(view);
    }

    public static void autoSize(View view)
    {
        auto(view, 3, 3);
    }


    // scales a design width to the screen width, truncated
    public static int getPercentWidthSize(int width)
    {
        // 1.0f forces float division; integer division here would give 0 for any width below the
        // design width.
        return (int) (com.zhy.autolayout.config.AutoLayoutConifg.getInstance().getScreenWidth() * (1.0f * width / com.zhy.autolayout.config.AutoLayoutConifg.getInstance()
                .getDesignWidth()));
    }

    // scales a design width to the screen width, rounded up
    public static int getPercentWidthSizeBigger(int width)
    {
        int numerator = com.zhy.autolayout.config.AutoLayoutConifg.getInstance().getScreenWidth() * width;
        final int denominator = com.zhy.autolayout.config.AutoLayoutConifg.getInstance().getDesignWidth();

        // Example: screen 1080, design 720, width 7 gives 7560, which leaves 360 over, so 10 + 1 =
        // 11; width 100 gives 108000, an exact 150.
        if (numerator % denominator == 0)
            return numerator / denominator;

        else
            return numerator / denominator + 1;
    }

    // scales a design height to the screen height, rounded up
    public static int getPercentHeightSizeBigger(int height)
    {
        int numerator = com.zhy.autolayout.config.AutoLayoutConifg.getInstance().getScreenHeight() * height;
        final int denominator = com.zhy.autolayout.config.AutoLayoutConifg.getInstance().getDesignHeight();

        // This is the same ceiling as the width version, with the screen and design heights.
        if (numerator % denominator == 0)
            return numerator / denominator;

        else
            return numerator / denominator + 1;
    }

    // scales a design height to the screen height, truncated
    public static int getPercentHeightSize(int height)
    {
        return (int) (com.zhy.autolayout.config.AutoLayoutConifg.getInstance().getScreenHeight() * (1.0f * height / com.zhy.autolayout.config.AutoLayoutConifg.getInstance()
                .getDesignHeight()));
    }

}
