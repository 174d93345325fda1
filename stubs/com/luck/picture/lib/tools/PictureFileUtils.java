// Stand-in for PictureSelector 2.x (com.luck.picture.lib, not served by any registry): PictureFileUtils, making a
// file for a camera shot (type 1 picture, 2 video) and clearing the picker's cache of cropped and compressed
// copies.
package com.luck.picture.lib.tools;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;

public final class PictureFileUtils {
    private PictureFileUtils() {
    }

    public static File createCameraFile(Context context, int type, String fileName, String format) {
        File dir = context.getExternalFilesDir(type == 2 ? Environment.DIRECTORY_MOVIES : Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = new File(context.getFilesDir(), type == 2 ? "movies" : "pictures");
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        String suffix = TextUtils.isEmpty(format) ? (type == 2 ? ".mp4" : ".jpg") : format;
        String name = TextUtils.isEmpty(fileName) ? (type == 2 ? "VID_" : "IMG_") + System.currentTimeMillis() + suffix
                : (fileName.contains(".") ? fileName : fileName + suffix);
        return new File(dir, name);
    }

    /** The folder the picker writes its cropped and compressed copies to. */
    public static File getCacheDir(Context context) {
        File base = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        File dir = new File(base, "picture");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    public static void deleteCacheDirFile(Context context) {
        File[] files = getCacheDir(context).listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isFile()) {
                    file.delete();
                }
            }
        }
    }
}
