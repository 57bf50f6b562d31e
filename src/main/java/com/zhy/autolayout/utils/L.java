/*
 * Debug logging that prints only while the static debug flag is true.
 */
package com.zhy.autolayout.utils;

import android.util.Log;

public class L
{
    /**
     * Public and mutable, so any caller can switch logging on or off at runtime.
     */
    public static boolean debug = false;

    public static void e(String msg)
    {
        if (debug)
            Log.e("AUTO_LAYOUT", msg);
    }
}
