/*
 * Posts a comment either on a feed or as a reply to another comment, first uploading any selected
 * images. sendComment optionally runs UploadUtils.multiPic and then sendCommentToServer, which
 * picks the endpoint from body.target_type. mSubscribe tracks whichever step is in flight so
 * escSendComment can cancel it. Success passes the created comment to onCommentSuccess, and any
 * upload or post failure calls onCommentFiled.
 */
package io.welvonix.game.ui.presenter;

import com.luck.picture.lib.entity.LocalMedia;

import io.welvonix.game.api.JsonHelper;
import io.welvonix.game.model.entity.Comment;
import io.welvonix.game.model.entity.SonComment;
import io.welvonix.game.model.request.CommentBody;
import io.welvonix.game.ui.base.BasePresenter;
import io.welvonix.game.utils.UploadUtils;
import io.welvonix.game.view.ICommentView;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CommentPresenter extends BasePresenter<ICommentView> {
    /**
     * Holds the upload subscription while images upload, then the post subscription once posting
     * starts.
     */
    private Subscription mSubscribe;

    public CommentPresenter(ICommentView view) {
        super(view);
    }

    /**
     * Unsubscribes only a subscription still active; the view is told about cancellation in every
     * case.
     */
    public void escSendComment() {
        if (mSubscribe != null && !mSubscribe.isUnsubscribed()) {
            mSubscribe.unsubscribe();
        }

        mView.onEscComment();
    }

    public void sendComment(final String target_id, final CommentBody body, List<LocalMedia> selectList) {
        mSubscribe = null;
        // A null or empty selection skips the upload and posts directly.
        if (selectList != null && selectList.size() > 0) {
            List<String> fileList = new ArrayList<>();
            for (LocalMedia localMedia : selectList) {
                // Paths are collected in selection order and passed to multiPic.
                fileList.add(localMedia.getFilePath());
            }
            mSubscribe = UploadUtils.multiPic(fileList, new UploadUtils.Listener() {
                @Override
                public void onSuccess(List<String> list) {
                    // 上传成功 根据target_id 构造请求
                    body.urls = list;
                    // Replaces the finished upload subscription, so a later cancel stops the post.
                    mSubscribe = sendCommentToServer(target_id, body);
                }

                @Override
                public void onFail(Throwable error) {
                    mView.onCommentFiled();
                }
            });
        } else {
            mSubscribe = sendCommentToServer(target_id, body);
        }
    }

    /**
     * Only a target_type exactly equal to comment goes to the reply endpoint; any other value is
     * posted as a feed comment.
     */
    private Subscription sendCommentToServer(final String target_id, final CommentBody body) {
        if (body.target_type.equals("comment")) {
            return sentCommentToComment(target_id, body);
        } else {
            // type feed
            return sentCommentToFeed(target_id, body);
        }
    }

    private Subscription sentCommentToFeed(final String target_id, final CommentBody body) {
        Subscription subscription = mApiService.postCommon(target_id, JsonHelper.getPostBody(body))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Comment>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.onCommentFiled();
                    }

                    @Override
                    public void onNext(Comment comment) {
                        mView.onCommentSuccess(comment);
                    }
                });
        // Registered with addSubscription and also returned, so mSubscribe can cancel this post on
        // its own.
        addSubscription(subscription);
        return subscription;
    }

    private Subscription sentCommentToComment(final String target_id, final CommentBody body) {
        Subscription subscription = mApiService.postSonCommon(target_id, JsonHelper.getPostBody(body))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<SonComment>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.onCommentFiled();
                    }

                    @Override
                    public void onNext(SonComment comment) {
                        mView.onCommentSuccess(comment);
                    }
                });
        // Returned as well as registered, for the same cancel path as the feed post.
        addSubscription(subscription);
        return subscription;
    }
}
