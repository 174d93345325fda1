package io.welvonix.game.utils;

import android.os.Environment;

import java.io.File;

/** Where downloaded videos are saved: the app's "66" folder on external storage. */
public class StoragePaths {

    /**
     * The folder is created on the first call; later calls find it already there.
     */
    public static File getVideoDir() {
        File dir = new File(Environment.getExternalStorageDirectory(), "66");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /** A new file path in the video folder, named by the current time. */
    public static String newVideoPath() {
        // The name is only the time in milliseconds, so two calls in the same millisecond give the
        // same path.
        return new File(getVideoDir(), System.currentTimeMillis() + ".mp4").getAbsolutePath();
    }
}
