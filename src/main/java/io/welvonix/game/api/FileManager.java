/*
 * Copies assets, files and folders onto external storage, saves bitmaps as PNG, and prepares
 * folders that galleries skip. Each async copy starts a new thread that ends in Task.finish. Task
 * then posts the outcome to its Callback on the main thread once both the outcome and the callback
 * are present, whichever arrives last. Every file write goes through writeStream, which creates
 * the parent folders and writes to a .part file before renaming it into place.
 */
package io.welvonix.game.api;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * File work for skins and shares, under the external storage folder. The async copies run on a
 * thread of their own and report to their Callback on the main thread.
 */
public class FileManager {
    public interface Callback {
        void onSuccess();

        void onFailure(String reason);
    }

    /** A copy that has started; its callback is set after. */
    public static class Task {
        /**
         * Cleared by report once the result is posted, so each callback that is set is posted at
         * most once.
         */
        private Callback callback;
        /**
         * Stays null until finish; a Boolean rather than a boolean keeps "not finished yet"
         * distinct from failure.
         */
        private Boolean ok;
        private String reason;

        public Task setCallback(Callback callback) {
            synchronized (this) {
                this.callback = callback;
            }
            report();
            return this;
        }

        void finish(boolean ok, String reason) {
            synchronized (this) {
                this.ok = ok;
                this.reason = reason;
            }
            report();
        }

        /**
         * Called from both setCallback and finish, so whichever of the two comes second sends the
         * result; the null check and the clearing happen under the lock so that the two threads
         * cannot both post.
         */
        private void report() {
            final Callback c;
            synchronized (this) {
                if (callback == null || ok == null) {
                    return;
                }
                c = callback;
                callback = null;
            }
            MAIN.post(() -> {
                if (ok) {
                    c.onSuccess();
                } else {
                    c.onFailure(reason);
                }
            });
        }
    }

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private final Context context;

    private FileManager(Context context) {
        // The application context outlives any Activity, so holding it keeps no screen alive.
        this.context = context.getApplicationContext();
    }

    public static FileManager getInstance(Context context) {
        // Returns a new object on every call; it holds only the context, so any two instances
        // behave the same.
        return new FileManager(context);
    }

    private static File root() {
        return Environment.getExternalStorageDirectory();
    }

    /** Saves the bitmap as root/dir/name.png and returns its path, or "" when it fails. */
    public String saveBitmap(Bitmap bitmap, String dir, String name) {
        File folder = new File(root(), dir);
        File file = new File(folder, name + ".png");
        // A null bitmap or a folder that cannot be made returns "" without writing a file.
        if (bitmap == null || !folder.isDirectory() && !folder.mkdirs()) {
            return "";
        }
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            return file.getAbsolutePath();
        } catch (IOException e) {
            return "";
        }
    }

    /** Copies the assets folder assetDir into root/targetDir. */
    public Task copyAssetsAsync(final String assetDir, final String targetDir) {
        final Task task = new Task();
        new Thread(() -> {
            try {
                // The copy can finish before the caller sets a callback on the returned Task; the
                // Task keeps the result until a callback arrives.
                copyAssets(assetDir, new File(root(), targetDir));
                task.finish(true, null);
            } catch (IOException e) {
                task.finish(false, e.getMessage());
            }
        }).start();
        return task;
    }

    private void copyAssets(String path, File target) throws IOException {
        // list returns no children for a plain file, so that case copies the asset itself; for
        // example, "skins" holding "a.png" recurses into "skins/a.png", which is written to
        // target/a.png.
        String[] children = context.getAssets().list(path);
        if (children == null || children.length == 0) {
            try (InputStream in = context.getAssets().open(path)) {
                writeStream(in, target.getAbsolutePath());
            }
            return;
        }
        for (String child : children) {
            copyAssets(path + "/" + child, new File(target, child));
        }
    }

    public static boolean deleteRecursively(File file) {
        if (file == null || !file.exists()) {
            return false;
        }
        // listFiles is null for a plain file, so only folders recurse; the children's results are
        // ignored, and the value returned is whether the file itself was deleted, which fails if a
        // child remains.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        return file.delete();
    }

    public static void copyFile(final String from, final String to, final Callback callback) {
        // The callback is set before the thread starts, so the result is posted as soon as finish
        // runs.
        final Task task = new Task().setCallback(callback);
        new Thread(() -> {
            try (InputStream in = new FileInputStream(from)) {
                writeStream(in, to);
                task.finish(true, null);
            } catch (IOException e) {
                task.finish(false, e.getMessage());
            }
        }).start();
    }

    public static void copyDirectoryAsync(final String from, final String to, final Callback callback) {
        final Task task = new Task().setCallback(callback);
        new Thread(() -> {
            try {
                copyDirectory(new File(from), new File(to));
                task.finish(true, null);
            } catch (IOException e) {
                task.finish(false, e.getMessage());
            }
        }).start();
    }

    private static void copyDirectory(File from, File to) throws IOException {
        File[] children = from.listFiles();
        // listFiles returns null when from is not a folder or cannot be listed; this is reported
        // as a failed copy before anything is created at to.
        if (children == null) {
            throw new IOException("no folder " + from);
        }
        if (!to.isDirectory() && !to.mkdirs()) {
            throw new IOException("cannot make " + to);
        }
        for (File child : children) {
            if (child.isDirectory()) {
                copyDirectory(child, new File(to, child.getName()));
            } else {
                try (InputStream in = new FileInputStream(child)) {
                    writeStream(in, new File(to, child.getName()).getAbsolutePath());
                }
            }
        }
    }

    /** Writes the stream to path, making its folders; a failure is thrown unchecked. */
    public static void saveStreamToFile(InputStream in, String path) {
        try {
            // The caller keeps ownership of in: writeStream reads it to the end but does not close
            // it.
            writeStream(in, path);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /** The file appears whole: it is written under a .part name, then renamed, so a reader listing the folder meanwhile sees no half-written file. */
    private static void writeStream(InputStream in, String path) throws IOException {
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
            throw new IOException("cannot make " + parent);
        }
        File part = new File(path + ".part");
        try (OutputStream out = new FileOutputStream(part)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        }
        // The rename is the moment the file appears under its real name; if it fails, the error
        // goes to the caller as an IOException.
        if (!part.renameTo(file)) {
            throw new IOException("cannot write " + file);
        }
    }

    /** Makes the folder with a .nomedia file in it, so that galleries skip its pictures. */
    public static void ensureNoMediaDirectory(String dir) {
        File folder = new File(dir);
        // createNewFile does nothing and returns false when .nomedia already exists, so repeated
        // calls leave the folder as it is.
        if (folder.isDirectory() || folder.mkdirs()) {
            try {
                new File(folder, ".nomedia").createNewFile();
            } catch (IOException ignored) {
                // the folder stays usable without it
            }
        }
    }
}
