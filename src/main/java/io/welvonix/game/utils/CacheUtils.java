/*
 * Stores typed values and Gson-serialised objects under string keys in a CacheManager obtained
 * lazily from the application context, and separately measures and empties the app's internal and
 * external cache folders. Objects and lists go in as JSON strings and come back through getObject,
 * so each value must be read with the getter that matches how it was written. Sizing and clearing
 * both walk the folder trees recursively and skip the CacheManager's own folder by way of isKept.
 */
package io.welvonix.game.utils;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.Formatter;

import com.google.gson.Gson;

import io.welvonix.game.app.GameApp;

import java.io.File;
import java.util.List;

public class CacheUtils {
    private static CacheManager cache;

    /**
     * Created on first use and reused afterwards; every accessor goes through here.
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

    public static int getInt(String key, int def) {
        // The stored value must be an Integer, as putInt writes; an absent key gives def.
        return getCache().get(key) != null ? (int) getCache().get(key) : def;
    }

    public static void putBoolean(String key, Boolean value) {
        getCache().put(key, value);
    }

    public static boolean getBoolean(String key, Boolean def) {
        // Unboxing here means a null def throws NullPointerException even when the key exists.
        boolean defValue = def;
        return getCache().get(key) != null ? (boolean) getCache().get(key) : defValue;
    }

    public static void putString(String key, String value) {
        getCache().put(key, value);
    }

    public static String getString(String key) {
        // An absent key reads as the empty string rather than null.
        return getCache().getString(key) != null ? getCache().getString(key) : "";
    }

    public static <T> T getObject(String key, Class<T> clazz) {
        T obj = null;
        String str = getCache().getString(key);
        if (!TextUtils.isEmpty(str)) {
            try {
                // A missing, empty or unparsable JSON string gives null; parse errors are
                // swallowed.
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

    /**
     * Size of the app's cache folders (internal and external), shown as text such as "1.20 MB".
     * The CacheManager folder holds the keyboards and is not counted.
     */
    public static String getCacheSize() {
        Context context = GameApp.getAppContext();
        long size = sizeOf(context.getCacheDir()) + sizeOf(context.getExternalCacheDir());
        return Formatter.formatFileSize(context, size);
    }

    /** Deletes what getCacheSize counts. */
    public static void clearCache() {
        Context context = GameApp.getAppContext();
        deleteIn(context.getCacheDir());
        deleteIn(context.getExternalCacheDir());
    }

    private static long sizeOf(File file) {
        // Returns the sum of file lengths under the tree; a null or missing folder, such as an
        // unavailable external cache, counts as 0.
        if (file == null || !file.exists() || isKept(file)) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }

    private static void deleteIn(File dir) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (isKept(child)) {
                continue;
            }
            // Children are emptied first because File.delete removes a folder only when it is
            // empty; the two top cache folders themselves are left in place.
            if (child.isDirectory()) {
                deleteIn(child);
            }
            child.delete();
        }
    }

    private static boolean isKept(File file) {
        // A folder is kept only if it has that name and sits directly inside the internal cache
        // folder; the same name under the external cache or deeper down is counted and deleted.
        return file.getName().equals(CacheManager.DIR_NAME)
                && file.getParentFile() != null
                && file.getParentFile().equals(GameApp.getAppContext().getCacheDir());
    }
}
