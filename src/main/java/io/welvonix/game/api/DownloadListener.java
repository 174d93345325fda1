package io.welvonix.game.api;

/**
 * Progress of a FileDownloader download, reported on the main thread.
 */
public abstract class DownloadListener {
    public abstract void onStart();

    /**
     * percent runs from 0 to 100. It stays 0 when the server gives no content length.
     */
    public abstract void onProgress(int percent);

    public abstract void onFinish();

    public abstract void onError(String message);
}
