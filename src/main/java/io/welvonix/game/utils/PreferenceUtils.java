/*
 * Reads and writes primitive values and Gson-serialised objects in the private SharedPreferences
 * file named by PREFS_NAME, looked up through UiUtils' context on every call. Writes use apply, so
 * readers see the new value at once while the disk write happens in the background. The put and
 * get overloads only forward to the typed methods.
 */
package io.welvonix.game.utils;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;

public class PreferenceUtils {
    public final static String PREFS_NAME = "config";

    public static void putBoolean(String key, boolean value) {
        UiUtils.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                .edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean d) {
        return UiUtils.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getBoolean(key, d);
    }

    public static void putString(String key, String value) {
        UiUtils.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                .edit().putString(key, value).apply();
    }

    public static String getString(String key, String def) {
        return UiUtils.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString(key, def);
    }

    public static void putInt(String key, int value) {
        UiUtils.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                .edit().putInt(key, value).apply();
    }

    public static int getInt(String key, int def) {
        return UiUtils.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getInt(key, def);
    }

    public static void putLong(String key, long value) {
        UiUtils.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                .edit().putLong(key, value).apply();
    }

    public static long getLong(String key, long def) {
        return UiUtils.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getLong(key, def);
    }

    public static <T> T getObject(String key, Class<T> clazz) {
        T obj = null;
        // A missing key gives null here, and null, empty or unparsable JSON all make the result
        // null.
        String str = getString(key, null);
        if (!TextUtils.isEmpty(str)) {
            try {
                obj = new Gson().fromJson(str, clazz);
            } catch (Exception ignore) {

            }
        }
        return obj;
    }

    public static void putObject(String key, Object value) {
        // Stored as a JSON string, so getString on the same key returns the raw JSON.
        String str = new Gson().toJson(value);
        putString(key, str);
    }

    public static void put(String key, String value) {
        putString(key, value);
    }

    public static void put(String key, boolean value) {
        putBoolean(key, value);
    }

    public static void put(String key, int value) {
        putInt(key, value);
    }

    public static void put(String key, long value) {
        putLong(key, value);
    }

    public static String get(String key, String def) {
        return getString(key, def);
    }

    public static boolean get(String key, boolean def) {
        return getBoolean(key, def);
    }

    /**
     * There is no int overload of get, so get(key, 0) resolves here by widening and reads with
     * getLong, which throws ClassCastException for a value written by putInt or put(key, int).
     */
    public static long get(String key, long def) {
        return getLong(key, def);
    }

}
