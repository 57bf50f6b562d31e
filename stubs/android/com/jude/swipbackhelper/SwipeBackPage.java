/*
 * Stand-in for Jude's SwipeBackHelper (com.jude:swipebackhelper), which no registry serves: the
 * swipe-back settings of one activity, under the library's names: whether swiping back works at
 * all, and whether the gesture now starting is left to the content (true: the touch is not taken
 * for a swipe back).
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
    public SwipeBackPage setSwipeBackEnable(boolean enable) {
        layout.setSwipeEnabled(enable);
        return this;
    }

    /** Whether the touch now starting is left to the content. */
    public SwipeBackPage setDisallowInterceptTouchEvent(boolean disallow) {
        layout.setDisallowIntercept(disallow);
        return this;
    }
}
