/*
 * Keeps one upload progress view per upload key inside a container, creating it the first time a
 * key is seen and inserting it at the top. Each later status update for that key rebinds the same
 * view. When a status of 2 arrives, the view is detached 500 ms later on the main thread. Map
 * entries stay for the life of this manager, so a later update with the same key reuses the
 * existing view and does not add it to the container again.
 */
package io.welvonix.game.ui.holder;

import android.content.Context;
import android.view.ViewGroup;

import io.welvonix.game.model.local.PostUploadStatus;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FeedUploadManager {
    /**
     * Maps each upload key to its FeedUploadView; values are typed Object and cast back whenever
     * they are read.
     */
    public Map<String, Object> uploads = new HashMap<>();
    public ViewGroup container;
    private Context context;

    public FeedUploadManager(Context context, ViewGroup container) {
        this.container = container;
        this.context = context;
    }

    public void showUpload(PostUploadStatus uploadStatus) {
        FeedUploadView uploadView;
        if (uploads.containsKey(uploadStatus.key)) {
            uploadView = (FeedUploadView) uploads.get(uploadStatus.key);
        } else {
            uploadView = new FeedUploadView(context, container);
            uploads.put(uploadStatus.key, uploadView);
            // Index 0 places the newest upload above the children already in the container.
            container.addView(uploadView.getItemView(), 0);
        }
        uploadView.setItem(uploadStatus);
        FeedUploadView finalUploadView = uploadView;
        // Remove the upload view shortly after the upload reaches status 2
        Observable.just(uploadStatus).subscribeOn(Schedulers.io())
                .filter(it -> it.status == 2)
                .delay(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(it -> container.removeView(finalUploadView.getItemView()));
    }

    /**
     * Detaches the view from the container but leaves its map entry in place.
     */
    public void removeUpload(PostUploadStatus uploadStatus) {
        if (uploads.containsKey(uploadStatus.key)) {
            FeedUploadView uploadView = (FeedUploadView) uploads.get(uploadStatus.key);
            container.removeView(uploadView.getItemView());
        }
    }
}
