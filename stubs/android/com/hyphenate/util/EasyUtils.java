/*
 * Stand-in for the Hyphenate (EaseMob) chat SDK, which no registry serves: its helper telling
 * whether an activity is the only one in its task (so that leaving it would leave the app).
 */
package com.hyphenate.util;

import android.app.Activity;
import android.content.Context;

public class EasyUtils {
    private EasyUtils() {
    }

    /** True when the activity is the root of its task, so nothing of the app lies beneath it. */
    public static boolean isSingleActivity(Context context) {
        return context instanceof Activity && ((Activity) context).isTaskRoot();
    }
}
