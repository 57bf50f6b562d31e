package com.zhy.autolayout.c;

import android.util.Log;

public class d_2
{
    public static boolean debug = false;

    public static void e(String msg)
    {
        // Nothing is logged until debug is set true.
        if (debug)
            Log.e("AUTO_LAYOUT", msg);
    }
}
