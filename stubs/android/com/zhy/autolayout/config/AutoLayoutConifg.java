/*
 * Stand-in for hongyang's AndroidAutoLayout (com.zhy:autolayout), which no registry serves, under
 * the library's name and spelling: the layout's configuration, i.e. the size of the screen and the
 * size of the design the layouts were drawn for, so that a size of the design can be scaled to the
 * screen.
 *
 * As in the library, the design size comes from the application's meta-data "design_width" and
 * "design_height" (in pixels of the design; the code's sizes imply a design 750 pixels wide), and
 * the screen size from the display metrics. Missing meta-data is an error of the app's set-up, and
 * the library failed on it too.
 */
package com.zhy.autolayout.config;

import android.app.ActivityThread;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.DisplayMetrics;

public class AutoLayoutConifg {
    private static final String KEY_DESIGN_WIDTH = "design_width";
    private static final String KEY_DESIGN_HEIGHT = "design_height";

    private static final AutoLayoutConifg INSTANCE = new AutoLayoutConifg();

    private boolean initialized;
    private int screenWidth;
    private int screenHeight;
    private int designWidth;
    private int designHeight;

    private AutoLayoutConifg() {
    }

    /**
     * The configuration, read on first use from the application (the library read it when the
     * first auto layout was made; callers here may come before that).
     */
    public static AutoLayoutConifg getInstance() {
        INSTANCE.read(ActivityThread.currentApplication());
        return INSTANCE;
    }

    /**
     * Reads, once, the design size from the manifest and the screen size of the context's display.
     * Auto layouts call it with their context.
     */
    public static void init(Context context) {
        INSTANCE.read(context);
    }

    private synchronized void read(Context context) {
        if (initialized) {
            return;
        }
        if (context == null) {
            throw new IllegalStateException("auto layout: no application to read the design size from");
        }
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            if (metaData != null) {
                designWidth = metaData.getInt(KEY_DESIGN_WIDTH, 0);
                designHeight = metaData.getInt(KEY_DESIGN_HEIGHT, 0);
            }
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        if (designWidth <= 0 || designHeight <= 0) {
            throw new IllegalStateException("auto layout: set the meta-data " + KEY_DESIGN_WIDTH
                    + " and " + KEY_DESIGN_HEIGHT + " in the manifest");
        }
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        initialized = true;
    }

    public int getScreenWidth() {
        return screenWidth;
    }

    public int getScreenHeight() {
        return screenHeight;
    }

    public int getDesignWidth() {
        return designWidth;
    }

    public int getDesignHeight() {
        return designHeight;
    }
}
