/*
 * Stand-in for Jude's SwipeBackHelper (com.jude:swipebackhelper), which no registry serves: the
 * swipe-back settings of one activity, under the obfuscated names the app calls:
 * v(enable) = whether swiping back works at all, w(disallow) = whether the gesture now starting is
 * left to the content (true: the touch is not taken for a swipe back).
 */
package com.jude.swipbackhelper;

import android.app.Activity;

public class SwipeBackPage {
    final Activity activity;
    final SwipeBackLayout layout;

    SwipeBackPage(Activity activity) {
        this.activity = activity;
        this.layout = new SwipeBackLayout(activity);
    }

    /** Whether swiping back is possible. */
    public SwipeBackPage v(boolean enable) {
        layout.setSwipeEnabled(enable);
        return this;
    }

    /** Whether the touch now starting is left to the content. */
    public SwipeBackPage w(boolean disallow) {
        layout.setDisallowIntercept(disallow);
        return this;
    }
}
