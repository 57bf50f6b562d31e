/*
 * Stores the night-mode flags as boolean preferences and draws or removes a dimming overlay over
 * an activity. There are three flags: the plain night-mode flag, the overlay flag read by
 * updateFloatingLayer, and a changed marker. initNightMode is a one-time migration that moves the
 * plain flag's value into the overlay flag.
 */
package cool.score.android.model;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import cool.score.android.R;
import cool.score.android.util.PreferenceUtils;

public class NightModeHelper {
    public static boolean isNightModeLayer() {
        return PreferenceUtils.getBoolean("setting_night_mode_layer", false);
    }

    public static void enableNightModeLayer() {
        PreferenceUtils.putBoolean("setting_night_mode_layer", true);
    }

    public static void disableNightModeLayer() {
        PreferenceUtils.putBoolean("setting_night_mode_layer", false);
    }

    /**
     * The first_get_night_mode flag is cleared before anything else, so this runs once per
     * install. It copies the old night-mode value into the overlay flag and then clears the plain
     * flag, so isNightMode reports false afterwards.
     */
    public static void initNightMode() {
        if (PreferenceUtils.getBoolean("first_get_night_mode", true)) {
            PreferenceUtils.putBoolean("first_get_night_mode", false);
            if (isNightMode()) {
                enableNightModeLayer();
            } else {
                disableNightModeLayer();
            }
            disableNightMode();
        }
    }

    public static boolean isNightMode() {
        return PreferenceUtils.getBoolean("setting_night_mode", false);
    }

    public static void enableNightMode() {
        PreferenceUtils.putBoolean("setting_night_mode", true);
    }

    public static void disableNightMode() {
        PreferenceUtils.putBoolean("setting_night_mode", false);
    }

    public static boolean isNightModeChanged() {
        return PreferenceUtils.getBoolean("change_night_mode", false);
    }

    public static void setNightModeChanged(boolean value) {
        PreferenceUtils.putBoolean("change_night_mode", value);
    }

    /**
     * When the overlay flag is on, a view is added to the window's decor view. Its colour,
     * Integer.MIN_VALUE, is ARGB 0x80000000, a half-transparent black. The -1 sizes are
     * MATCH_PARENT. When the flag is off, the overlay is found by its id and removed if present.
     */
    public static void updateFloatingLayer(Activity host) {
        ViewGroup parent = (ViewGroup) host.getWindow().getDecorView();
        if (isNightModeLayer()) {
            View shadowFloatingLayer = new View(host);
            shadowFloatingLayer.setId(R.id.night_mode_floating_layer);
            shadowFloatingLayer.setBackgroundColor(Integer.MIN_VALUE);
            parent.addView(shadowFloatingLayer, new ViewGroup.LayoutParams(-1, -1));
            return;
        }
        View shadowFloatingLayer2 = host.findViewById(R.id.night_mode_floating_layer);
        if (shadowFloatingLayer2 != null) {
            parent.removeView(shadowFloatingLayer2);
        }
    }
}
