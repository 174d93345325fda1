package io.welvonix.game.utils;

import android.text.TextUtils;

import com.google.gson.Gson;

import io.welvonix.game.app.GameApp;

import java.util.List;

public class CacheUtils {
    private static CacheManager cache;

    /**
     * Created on first use from the application context, then reused by every call.
     */
    private static CacheManager getCache() {
        if (cache == null) {
            cache = CacheManager.create(GameApp.getAppContext());
        }
        return cache;
    }

    public static void putInt(String key, int value) {
        getCache().put(key, value);
    }

    /**
     * A stored value that is not an int fails the cast instead of returning def.
     */
    public static int getInt(String key, int def) {
        return getCache().get(key) != null ? (int) getCache().get(key) : def;
    }

    public static void putBoolean(String key, Boolean value) {
        getCache().put(key, value);
    }

    /**
     * def is unboxed first, so a null def throws even when the key is present.
     */
    public static boolean getBoolean(String key, Boolean def) {
        boolean defValue = def;
        return getCache().get(key) != null ? (boolean) getCache().get(key) : defValue;
    }

    public static void putString(String key, String value) {
        getCache().put(key, value);
    }

    public static String getString(String key) {
        return getCache().getString(key) != null ? getCache().getString(key) : "";
    }

    /**
     * Returns null when the key is missing, empty or does not parse as clazz.
     */
    public static <T> T getObject(String key, Class<T> clazz) {
        T obj = null;
        String str = getCache().getString(key);
        if (!TextUtils.isEmpty(str)) {
            try {
                obj = new Gson().fromJson(str, clazz);
            } catch (Exception ignore) {

            }
        }
        return obj;
    }

    public static void putObject(String key, Object value) {
        String str = new Gson().toJson(value);
        getCache().put(key, str);
    }

    public static void putList(String key, List o) {
        String str = new Gson().toJson(o);
        getCache().put(key, str);
    }


}
