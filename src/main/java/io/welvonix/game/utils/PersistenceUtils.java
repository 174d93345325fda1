/*
 * Stores and reads ints, booleans, strings and Gson-serialized objects through one lazily created
 * CacheManager that all the static methods share. Objects and lists are written as JSON strings,
 * so getObject reads back what putObject or putListObject wrote.
 */
package io.welvonix.game.utils;

import android.text.TextUtils;

import com.google.gson.Gson;

import io.welvonix.game.app.MyApp;

import java.util.List;

/**
 * 基于ACache的持久化工具类
 */
public class PersistenceUtils {

    private static CacheManager mACache;

    /**
     * Builds the cache from the application context on first use and reuses it afterwards; every
     * accessor goes through here rather than reading mACache directly.
     */
    private static CacheManager getACache() {
        if (mACache == null) {
            mACache = CacheManager.get(MyApp.getContext());
        }
        return mACache;
    }

    public static void putInt(String key, int value) {
        getACache().put(key, value);
    }

    public static int getInt(String key, int defValue) {
        int value = defValue;
        // The unboxing cast assumes an int was stored under this key, so a value of another type
        // makes it throw.
        if (getACache().getAsObject(key) != null) {
            value = (int) getACache().getAsObject(key);
        }
        return value;
    }

    public static void putBoolean(String key, Boolean value) {
        getACache().put(key, value);
    }

    public static boolean getBoolean(String key, Boolean defValue) {
        boolean value = defValue;
        if (getACache().getAsObject(key) != null) {
            value = (boolean) getACache().getAsObject(key);
        }
        return value;
    }

    public static void putString(String key, String value) {
        getACache().put(key, value);
    }

    public static String getString(String key) {
        // An absent key yields an empty string, not null.
        String value = "";
        if (getACache().getAsString(key) != null) {
            value = getACache().getAsString(key);
        }
        return value;
    }

    public static <T> T getObject(String key, Class<T> clazz) {
        String json = getACache().getAsString(key);
        // Null or empty text returns null, and so does JSON that fails to parse into clazz,
        // because the exception is swallowed.
        if (!TextUtils.isEmpty(json)) {
            try {
                Gson gson = new Gson();
                return gson.fromJson(json, clazz);
            } catch (Exception e) {
            }
        }
        return null;
    }

    public static void putObject(String key, Object object) {
        Gson gson = new Gson();
        String json = gson.toJson(object);
        getACache().put(key, json);
    }

    public static void putListObject(String key, List object) {
        Gson gson = new Gson();
        String json = gson.toJson(object);
        getACache().put(key, json);
    }
}
