/*
 * Stores objects, maps and lists as Gson JSON strings in the private "object_storage" preferences
 * file and reads them back. Each put writes with apply, so the value changes in memory at once and
 * is written to disk in the background. Each getter treats a missing or empty value as absent.
 */
package cool.score.android.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;

import cool.score.android.BaseApplication;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class ObjectStorage {
    private static SharedPreferences getPreferences() {
        return BaseApplication.getInstance().getSharedPreferences("object_storage", Context.MODE_PRIVATE);
    }

    /**
     * Overwrites any value already stored under the key, whatever type it was written with.
     */
    public static void put(String key, Object object) {
        SharedPreferences prefs = getPreferences();
        Gson gson = new Gson();
        String values = gson.toJson(object);

        SharedPreferences.Editor prefsEditor = prefs.edit();
        prefsEditor.putString(key, values);
        prefsEditor.apply();
    }

    /**
     * Returns null when nothing is stored under the key.
     */
    public static <T> T getObject(String key, Class<T> objectClass) {
        SharedPreferences prefs = getPreferences();
        String storedValue = prefs.getString(key, "");
        if (!TextUtils.isEmpty(storedValue)) {
            Gson gson = new Gson();
            return gson.fromJson(storedValue, objectClass);
        }
        return null;
    }

    public static <D, T> void putMap(String key, Map<D, T> map) {
        SharedPreferences prefs = getPreferences();
        Gson gson = new Gson();
        String values = gson.toJson(map);

        SharedPreferences.Editor prefsEditor = prefs.edit();
        prefsEditor.putString(key, values);
        prefsEditor.apply();
    }

    /**
     * mapType must carry the generic types, for example from a Gson TypeToken. When nothing is
     * stored the result is an immutable empty map.
     */
    public static <D, T> Map<D, T> getMap(String key, Type mapType) {
        SharedPreferences prefs = getPreferences();
        String storedValue = prefs.getString(key, "");
        if (!TextUtils.isEmpty(storedValue)) {
            Gson gson = new Gson();
            return gson.fromJson(storedValue, mapType);
        }
        return Collections.emptyMap();
    }

    public static <T> void putList(String key, List<T> list) {
        SharedPreferences prefs = getPreferences();
        Gson gson = new Gson();
        String values = gson.toJson(list);

        SharedPreferences.Editor prefsEditor = prefs.edit();
        prefsEditor.putString(key, values);
        prefsEditor.apply();
    }

    /**
     * Takes an array class because list element types are erased at run time. The array is copied
     * into a new ArrayList, so the result is always a mutable list, and an empty one when nothing
     * is stored.
     */
    public static <T> List<T> getList(String key, Class<T[]> arrayClass) {
        SharedPreferences prefs = getPreferences();
        String storedValue = prefs.getString(key, "");
        if (!TextUtils.isEmpty(storedValue)) {
            Gson gson = new Gson();
            T[] result = gson.fromJson(storedValue, arrayClass);
            if (result != null) {
                return new ArrayList<>(Arrays.asList(result));
            }
        }
        return new ArrayList<>();
    }
}
