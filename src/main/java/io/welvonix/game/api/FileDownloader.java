/*
 * Streams a URL's body into a file through one shared OkHttpClient while posting start, progress
 * percentages, then finish or error to a DownloadListener on the main thread. Nothing runs until
 * the returned Observable is subscribed, and the work then runs on the subscribing thread; because
 * execute blocks, subscription must happen off the main thread. The Observable emits the file's
 * absolute path once, or fails with the IOException.
 */
package io.welvonix.game.api;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.FileOutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import rx.Observable;

/**
 * Downloads a URL into a file; the Observable emits the file's path when it is complete.
 */
public final class FileDownloader {
    /**
     * One client for all downloads, so its connection pool is shared between them.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private FileDownloader() {
    }

    public static Observable<String> download(final String url, final String path, final DownloadListener listener) {
        return Observable.fromCallable(() -> {
            MAIN.post(listener::onStart);
            try (Response response = CLIENT.newCall(new Request.Builder().url(url).build()).execute()) {
                ResponseBody body = response.body();
                // A non-2xx status or a missing body becomes an IOException, which the catch below
                // reports to onError.
                if (!response.isSuccessful() || body == null) {
                    throw new IOException("HTTP " + response.code());
                }
                File file = new File(path);
                File parent = file.getParentFile();
                if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
                    throw new IOException("cannot make " + parent);
                }
                long total = body.contentLength();
                long done = 0;
                // Starting at -1 makes the first chunk always post a percentage, even when it is
                // 0.
                int reported = -1;
                try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                        done += n;
                        // total is -1 when the length is unknown, so the percentage stays 0 and is
                        // posted once; with total 20000, reads of 8192 and then 8192 post 40 and
                        // then 81, and repeated values are not posted again.
                        final int percent = total > 0 ? (int) (done * 100 / total) : 0;
                        if (percent != reported) {
                            reported = percent;
                            MAIN.post(() -> listener.onProgress(percent));
                        }
                    }
                }
                MAIN.post(listener::onFinish);
                return file.getAbsolutePath();
            } catch (IOException e) {
                // The listener receives the message, and rethrowing sends the same error to the
                // subscriber's onError.
                MAIN.post(() -> listener.onError(e.getMessage()));
                throw e;
            }
        });
    }
}
