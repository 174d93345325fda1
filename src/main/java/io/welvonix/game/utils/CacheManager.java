package io.welvonix.game.utils;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * A disk cache of serializable values, one file per key, under the app's cache directory. Strings
 * and objects share one store: what put writes, get / getAsObject read back, and
 * getAsString / getString return it when it is a String.
 */
public class CacheManager {
    /** Folder under getCacheDir() that holds the entries. */
    public static final String DIR_NAME = "CacheManager";

    private static final Map<String, CacheManager> instances = new HashMap<>();

    private final File dir;

    private CacheManager(File dir) {
        this.dir = dir;
    }

    public static CacheManager get(Context context) {
        return create(context);
    }

    public static CacheManager getInstance(Context context) {
        return create(context);
    }

    public static CacheManager with(Context context) {
        return create(context);
    }

    /**
     * One manager per directory path, so every caller shares its lock and no two writes to one
     * file overlap.
     */
    public static synchronized CacheManager create(Context context) {
        File dir = new File(context.getApplicationContext().getCacheDir(), DIR_NAME);
        CacheManager manager = instances.get(dir.getAbsolutePath());
        if (manager == null) {
            manager = new CacheManager(dir);
            instances.put(dir.getAbsolutePath(), manager);
        }
        return manager;
    }

    private File fileOf(String key) {
        // Names come from hashCode and length, so two keys can map to one file; the key stored
        // inside tells them apart.
        return new File(dir, String.valueOf(key.hashCode()) + "_" + Integer.toHexString(key.length()));
    }

    /** Stores the value under key; a null value removes the entry. */
    public synchronized void put(String key, Serializable value) {
        File file = fileOf(key);
        if (value == null) {
            // Deleting a file that does not exist has no effect.
            file.delete();
            return;
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        ObjectOutputStream out = null;
        try {
            out = new ObjectOutputStream(new FileOutputStream(file));
            // The key goes first so get can reject a file written for another key with the same
            // file name.
            out.writeObject(key);
            out.writeObject(value);
        } catch (Exception e) {
            // A partly written file is removed, so a failed put leaves no entry.
            file.delete();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (Exception ignore) {
                }
            }
        }
    }

    public void put(String key, String value) {
        // The cast selects the Serializable overload; without it this method would call itself
        // forever.
        put(key, (Serializable) value);
    }

    public void putString(String key, String value) {
        put(key, (Serializable) value);
    }

    public void putObject(String key, Serializable value) {
        put(key, value);
    }

    /** The value stored under key, or null when there is none or it cannot be read. */
    public synchronized Object get(String key) {
        File file = fileOf(key);
        if (!file.exists()) {
            return null;
        }
        ObjectInputStream in = null;
        try {
            in = new ObjectInputStream(new FileInputStream(file));
            Object storedKey = in.readObject();
            // A different key sharing the file name reads as absent.
            if (!key.equals(storedKey)) {
                return null;
            }
            return in.readObject();
        } catch (Exception e) {
            // An unreadable or incompatible entry reads as null.
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception ignore) {
                }
            }
        }
    }

    public Object getAsObject(String key) {
        return get(key);
    }

    public Object getObject(String key) {
        return get(key);
    }

    /** The String stored under key, or null when there is none or the entry is not a String. */
    public String getAsString(String key) {
        Object value = get(key);
        return value instanceof String ? (String) value : null;
    }

    public String getString(String key) {
        return getAsString(key);
    }
}
