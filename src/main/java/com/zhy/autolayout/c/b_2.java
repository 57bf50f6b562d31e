package com.zhy.autolayout.c;

import android.view.View;

/**
 * Every method is static and the class holds no state.
 */
public class b_2
{


    public static void c(View view, int widthType, int heightType)
    {
        com.zhy.autolayout.a_2 info = com.zhy.autolayout.a_2.b(view, widthType, heightType);
        // A null result leaves the view unchanged.
        if (info == null)
            return;
        info.i(view);
    }

    public static void o(View view)
    {
        c(view, 3, 3);
    }


    // scales a design width to the screen width, truncated
    public static int am(int width)
    {
        // The float division keeps the fraction. It is dropped only by the final cast.
        return (int) (com.zhy.autolayout.b.a_2.hk().getScreenWidth() * (1.0f * width / com.zhy.autolayout.b.a_2.hk()
                .hm()));
    }

    // scales a design width to the screen width, rounded up
    public static int an(int width)
    {
        int numerator = com.zhy.autolayout.b.a_2.hk().getScreenWidth() * width;
        final int denominator = com.zhy.autolayout.b.a_2.hk().hm();

        // This is a ceiling division: a numerator of 5400 over 750 gives 7 remainder 150, so it
        // returns 8. Only an exact division skips the plus one.
        if (numerator % denominator == 0)
            return numerator / denominator;

        else
            return numerator / denominator + 1;
    }

    // scales a design height to the screen height, rounded up
    public static int ao(int height)
    {
        int numerator = com.zhy.autolayout.b.a_2.hk().hl() * height;
        final int denominator = com.zhy.autolayout.b.a_2.hk().hn();

        if (numerator % denominator == 0)
            return numerator / denominator;

        else
            return numerator / denominator + 1;
    }

    // scales a design height to the screen height, truncated
    public static int ap(int height)
    {
        return (int) (com.zhy.autolayout.b.a_2.hk().hl() * (1.0f * height / com.zhy.autolayout.b.a_2.hk()
                .hn()));
    }

}
