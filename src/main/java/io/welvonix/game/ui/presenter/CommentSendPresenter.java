/*
 * Posts a comment or reply, with optional images. The local image paths are uploaded first, the
 * resulting URLs are put on the request body, and then the create call chosen by target_type is
 * made. The whole chain is stored in sendSubscription so that cancelSend can stop it, and
 * cancelling the progress dialog also goes through cancelSend. Success passes the created model to
 * the view; an error that survives the retries ends in showSendFailed.
 */
package io.welvonix.game.ui.presenter;

import android.app.Activity;

import com.luck.picture.lib.entity.LocalMedia;

import io.welvonix.game.api.HttpException;
import io.welvonix.game.api.ProgressSubscriber;
import io.welvonix.game.api.RequestBodies;
import io.welvonix.game.api.RetryWithDelay;
import io.welvonix.game.libs.upload.QiniuUploader;
import io.welvonix.game.model.request.CommentBody;
import io.welvonix.game.ui.base.BasePresenter;
import io.welvonix.game.ui.base.RV.BaseModel;
import io.welvonix.game.view.ModelView;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.Observable;

public class CommentSendPresenter extends BasePresenter<ModelView> {
    /**
     * Holds the chain started by the most recent sendComment call. Each new call replaces it.
     */
    private Subscription sendSubscription;

    public CommentSendPresenter(ModelView view) {
        super(view);
    }

    /**
     * Returns true only when a live send was actually unsubscribed. Otherwise, for example after
     * the send has already finished, it hides the loading state and returns false.
     */
    public boolean cancelSend() {
        if (sendSubscription != null && !sendSubscription.isUnsubscribed()) {
            sendSubscription.unsubscribe();
            return true;
        } else {
            view.hideLoading();
            return false;
        }
    }

    public void sendComment(Activity c, String predecessorId, CommentBody body, List<LocalMedia> pickedImages) {
        List<String> images = new ArrayList<>();
        // A null or empty picked list leaves the paths list empty, which skips the upload step
        // below.
        if (pickedImages != null && pickedImages.size() > 0) {
            for (LocalMedia media : pickedImages) {
                images.add(media.getPath());
            }
        }
        // the whole list is emitted as a single item
        sendSubscription = Observable.<List<String>>just(images).subscribeOn(rx.schedulers.Schedulers.io()).flatMap(paths ->  {
            // With no images, a single null is emitted, so the request body goes out with urls set
            // to null.
            if (paths.size() == 0) {
                return Observable.<List<String>>just((List<String>) null); // 如果上传的图片链接为空则出来的直接是空
            }
            return QiniuUploader.uploadImagesForResult(0, images);
        }).subscribeOn(rx.schedulers.Schedulers.io()).concatMap(imageUrls -> {
            body.urls = imageUrls;
            // target_type must be non-null. The value "comment" calls createComment, and any other
            // value calls createReply with the same predecessorId.
            return body.target_type.equals("comment") ?
                    apiService.createComment(predecessorId, RequestBodies.createJsonBody(body)) :
                    apiService.createReply(predecessorId, RequestBodies.createJsonBody(body));
        }).subscribeOn(rx.schedulers.Schedulers.io()).retryWhen(new RetryWithDelay()).observeOn(
                AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<BaseModel>("评论发送中", c) {
                    @Override
                    protected void onSuccess(BaseModel baseModel) {
                        view.showModel(baseModel);
                    }

                    @Override
                    protected void onFailure(HttpException error) {
                        view.showSendFailed();
                    }

                    @Override
                    public void cancel() {
                        // Cancelling from the progress subscriber also unsubscribes the stored
                        // chain, so an upload or request still in flight is dropped.
                        super.cancel();
                        cancelSend();
                    }
                });
    }
}
