/*
 * Loads a comment's detail page, which is the parent comment followed by paged replies, and can
 * delete a comment. The first page fetches the reply list and the parent together and merges them
 * into one list with the parent at index 0. Later pages fetch replies only. Results reach the view
 * through onSuccess, and any failure calls onFail with an empty message.
 */
package io.welvonix.game.ui.presenter;

import io.welvonix.game.model.entity.Comment;
import io.welvonix.game.model.entity.SonComment;
import io.welvonix.game.ui.base.BasePresenter;
import io.welvonix.game.ui.base.RV.BaseModel;
import io.welvonix.game.view.ICommentDetailView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

public class CommentDetailPresenter extends BasePresenter<ICommentDetailView> {

    /**
     * Parent comment from the latest first-page load. It is set inside the zip function before
     * onNext reads it.
     */
    private Comment mComment;

    public CommentDetailPresenter(ICommentDetailView view) {
        super(view);
    }

    /**
     * zip emits only once both requests return, and if either fails, onError runs instead.
     * Example: 3 replies give a list of 4 with the parent first; onDesSuccess is called before
     * onSuccess.
     */
    public void getFirstComment(String feedId, int page, int size) {
        addSubscription(Observable
                .zip(mApiService.getSonCommentList(feedId, page, size),
                        mApiService.getCommentDes(feedId),
                        new Func2<List<SonComment>, Comment, List<BaseModel>>() {
                            @Override
                            public List<BaseModel> call(List<SonComment> comments, Comment comment) {
                                mComment = comment;
                                List<BaseModel> baseModels = new ArrayList<>();
                                baseModels.add(comment);
                                baseModels.addAll(comments);
                                return baseModels;
                            }
                        }
                )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<BaseModel>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.onFail("");
                    }

                    @Override
                    public void onNext(List<BaseModel> baseModels) {
                        mView.onDesSuccess(mComment);
                        mView.onSuccess(baseModels);
                    }
                })
        );
    }

    /**
     * Later pages carry replies only, with no parent entry at the front.
     */
    public void getMoreComment(String feedId, int page, int size) {
        addSubscription(mApiService.getSonCommentList(feedId, page, size)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<SonComment>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.onFail("");
                    }

                    @Override
                    public void onNext(List<SonComment> comments) {
                        List<BaseModel> baseModels = new ArrayList<>();
                        baseModels.addAll(comments);
                        mView.onSuccess(baseModels);
                    }
                })
        );
    }

    /**
     * Only page 1 loads the parent; every other value, including 0, goes to getMoreComment.
     */
    public void getComment(String feedId, int page, int size) {
        if (page == 1) {
            getFirstComment(feedId, page, size);
        } else {
            getMoreComment(feedId, page, size);
        }
    }

    /**
     * The result and any error are ignored, and the view is not notified.
     */
    public void delete(String feedId) {
        addSubscription(mApiService.deleteComment(feedId), new Subscriber<ResponseBody>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(ResponseBody responseBody) {

            }
        });
    }
}
