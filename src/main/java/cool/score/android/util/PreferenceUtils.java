/*
 * Thin helpers over SharedPreferences, with one group for a named preferences file and one for the
 * app's default preferences. A null or empty file name falls back to the default preferences, so
 * in that case the two groups share storage. Every write uses apply, which updates memory at once
 * and writes to disk in the background.
 */
package cool.score.android.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import cool.score.android.BaseApplication;

import java.util.Set;

public class PreferenceUtils {

    public static SharedPreferences getSharedPreferences() {
        return getPreferences(null);
    }

    /**
     * Example: getPreferences("refresh") opens the private file named refresh, while
     * getPreferences("") returns the default preferences.
     */
    public static SharedPreferences getPreferences(String prefsName) {
        return TextUtils.isEmpty(prefsName) ? PreferenceManager.getDefaultSharedPreferences(BaseApplication.getInstance())
                : BaseApplication.getInstance().getSharedPreferences(prefsName, Context.MODE_PRIVATE);
    }

    // --------------------prefs from specific file--------------------

    public static void removeFrom(String prefsName, String key) {
        // Removing a missing key has no effect.
        getPreferences(prefsName).edit().remove(key).apply();
    }

    public static void putBooleanTo(String prefsName, String key, boolean value) {
        getPreferences(prefsName).edit().putBoolean(key, value).apply();
    }

    /**
     * Returns defaultValue when the key is missing. If the key holds a value of another type,
     * getBoolean throws ClassCastException.
     */
    public static boolean getBooleanFrom(String prefsName, String key, boolean defaultValue) {
        SharedPreferences preferences = getPreferences(prefsName);
        return preferences != null ? preferences.getBoolean(key, defaultValue) : defaultValue;
    }

    public static void putLongTo(String prefsName, String key, long value) {
        getPreferences(prefsName).edit().putLong(key, value).apply();
    }

    public static long getLongFrom(String prefsName, String key, long defaultValue) {
        SharedPreferences preferences = getPreferences(prefsName);
        return preferences != null ? preferences.getLong(key, defaultValue) : defaultValue;
    }

    public static String getStringFrom(String prefsName, String key, String defaultValue) {
        SharedPreferences preferences = getPreferences(prefsName);
        return preferences != null ? preferences.getString(key, defaultValue) : defaultValue;
    }

    /**
     * A null value removes the key, as with SharedPreferences.Editor.putString.
     */
    public static void putStringTo(String prefsName, String key, String value) {
        getPreferences(prefsName).edit().putString(key, value).apply();
    }

    public static void putStringSetTo(String prefsName, String key, Set<String> value) {
        getPreferences(prefsName).edit().putStringSet(key, value).apply();
    }

    /**
     * The returned set belongs to SharedPreferences and should not be modified in place. Copy it
     * before changing it and writing it back.
     */
    public static Set<String> getStringSetFrom(String prefsName, String key, Set<String> defaultValue) {
        SharedPreferences preferences = getPreferences(prefsName);
        return preferences != null ? preferences.getStringSet(key, defaultValue) : defaultValue;
    }

    // --------------------default prefs--------------------

    public static void putBoolean(String key, boolean value) {
        getSharedPreferences().edit().putBoolean(key, value).apply();
    }

    /**
     * The default-file getters follow the same rule, returning defaultValue for a missing key.
     */
    public static boolean getBoolean(String key, boolean defaultValue) {
        return getSharedPreferences().getBoolean(key, defaultValue);
    }

    public static void putInt(String key, int value) {
        getSharedPreferences().edit().putInt(key, value).apply();
    }

    public static int getInt(String key, int defaultValue) {
        return getSharedPreferences().getInt(key, defaultValue);
    }

    public static void putString(String key, String value) {
        getSharedPreferences().edit().putString(key, value).apply();
    }

    public static String getString(String key, String defaultValue) {
        return getSharedPreferences().getString(key, defaultValue);
    }
}
