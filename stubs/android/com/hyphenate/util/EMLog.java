/*
 * Stand-in for the Hyphenate (EaseMob) chat SDK, which no registry serves: its log, which wrote to
 * the Android log.
 */
package com.hyphenate.util;

import android.util.Log;

public class EMLog {
    private EMLog() {
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
