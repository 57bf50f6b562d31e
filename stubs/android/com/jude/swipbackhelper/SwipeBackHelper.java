/*
 * Stand-in for Jude's SwipeBackHelper (com.jude:swipebackhelper), which no registry serves, under
 * the library's names: onCreate (the activity gets its swipe-back page), onPostCreate (the page's
 * layer is put around the activity's content, see SwipeBackLayout), onDestroy (the page is
 * dropped), getCurrentPage (the page of an activity).
 *
 * Unlike the library, the window is not made translucent: what shows under the content while it
 * slides is the window's own background, not the activity beneath.
 */
package com.jude.swipbackhelper;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class SwipeBackHelper {
    private static final List<SwipeBackPage> PAGES = new ArrayList<>();

    private SwipeBackHelper() {
    }

    public static void onCreate(Activity activity) {
        if (find(activity) == null) {
            PAGES.add(new SwipeBackPage(activity));
        }
    }

    public static void onPostCreate(Activity activity) {
        SwipeBackPage page = find(activity);
        if (page != null) {
            page.layout.attach();
        }
    }

    public static void onDestroy(Activity activity) {
        SwipeBackPage page = find(activity);
        if (page != null) {
            PAGES.remove(page);
        }
    }

    /** The page of the activity (made if the activity had none). */
    public static SwipeBackPage getCurrentPage(Activity activity) {
        SwipeBackPage page = find(activity);
        if (page == null) {
            page = new SwipeBackPage(activity);
            PAGES.add(page);
        }
        return page;
    }

    private static SwipeBackPage find(Activity activity) {
        for (SwipeBackPage page : PAGES) {
            if (page.activity == activity) {
                return page;
            }
        }
        return null;
    }
}
