package io.welvonix.game.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.LruCache;

import io.welvonix.game.app.GameApp;

import java.io.File;

/**
 * Skin pictures read from files. loadDrawable keeps the decoded bitmaps in memory, keyed by the
 * path and the file's modification time, so a replaced file is read again.
 */
public class BitmapUtils {
    private static final LruCache<String, Bitmap> cache =
            new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 16)) {
                @Override
                protected int sizeOf(String key, Bitmap value) {
                    // Counted in bytes to match the byte limit; without this override each bitmap
                    // would count as 1.
                    return value.getByteCount();
                }
            };

    /** The picture at the path, from memory when it was read before; null when it cannot be read. */
    public static Drawable loadDrawable(String path) {
        if (path == null) {
            return null;
        }
        // File.lastModified gives 0 for a missing file, so such a key ends in "@0".
        String key = path + "@" + new File(path).lastModified();
        Bitmap bitmap = cache.get(key);
        if (bitmap == null) {
            bitmap = BitmapFactory.decodeFile(path);
            if (bitmap == null) {
                return null;
            }
            cache.put(key, bitmap);
        }
        // Each call returns a new drawable that shares the cached bitmap.
        return new BitmapDrawable(GameApp.getAppContext().getResources(), bitmap);
    }

    /** The picture at the path, always read from the file; null when it cannot be read. */
    public static Drawable pathToDrawable(String path) {
        Bitmap bitmap = path == null ? null : BitmapFactory.decodeFile(path);
        return bitmap == null ? null : new BitmapDrawable(GameApp.getAppContext().getResources(), bitmap);
    }

    /** Drops what is kept in memory for the path, so the next load reads the file. */
    public static void refreshImage(String path) {
        String prefix = path + "@";
        // Iterates over a snapshot so entries can be removed; keys of the path with any
        // modification time are dropped.
        for (String key : cache.snapshot().keySet()) {
            if (key.startsWith(prefix)) {
                cache.remove(key);
            }
        }
    }
}
