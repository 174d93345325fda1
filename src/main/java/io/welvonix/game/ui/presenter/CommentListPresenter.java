/*
 * Loads a comment thread page by page. The first page combines the parent comment with its first
 * page of replies, and later pages fetch replies only. loadComments chooses the path. The
 * first-page path zips two requests, so both must succeed, and it stores the parent in a field
 * that the main-thread subscriber then shows. Parent and replies go to the view together in one
 * List<BaseModel>.
 */
package io.welvonix.game.ui.presenter;

import io.welvonix.game.api.ApiSubscriber;
import io.welvonix.game.api.HttpException;
import io.welvonix.game.model.entity.Comment;
import io.welvonix.game.model.entity.SonComment;
import io.welvonix.game.ui.base.BasePresenter;
import io.welvonix.game.ui.base.RV.BaseModel;
import io.welvonix.game.view.CommentView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import rx.android.schedulers.AndroidSchedulers;
import rx.Observable;
import rx.functions.Func2;

public class CommentListPresenter extends BasePresenter<CommentView> {
    /**
     * Holds the parent from the latest first-page load. It is written on the io thread inside the
     * zip function and read on the main thread in onSuccess.
     */
    private Comment comment;
    public CommentListPresenter(CommentView view) {
        super(view);
    }

    public void loadCommentsWithReplies(String id, int page, int pageSize) {
        // zip waits for both responses. If either request fails, the combined stream fails and
        // only that error reaches onFailure.
        addSubscription(Observable.zip(apiService.getSonComments(id, page, pageSize),
                apiService.getComment(id), new Func2<List<SonComment>, Comment, List<BaseModel>>() {
            @Override
            public List<BaseModel> call(List<SonComment> sonComments, Comment comment) {
                CommentListPresenter.this.comment = comment;
                List<BaseModel> commentList = new ArrayList<BaseModel>();
                // The parent is always at index 0, followed by the replies in server order. For
                // example, 1 parent and 10 replies give 11 items.
                commentList.add(comment);
                commentList.addAll(sonComments);
                return commentList;
            }
        }).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiSubscriber<List<BaseModel>>() {
            @Override
            protected void onSuccess(List<BaseModel> listBaseModel) {
                // The parent comes from the field set in the zip function, not from the list,
                // although the list also holds it at index 0.
                view.showComment(comment);
                view.showComments(listBaseModel);
            }

            @Override
            protected void onFailure(HttpException error) {
                view.showError(error.message);
            }
        }));
    }

    public void loadSonComments(String id, int page, int pageSize) {
        addSubscription(apiService.getSonComments(id, page, pageSize).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                new ApiSubscriber<List<SonComment>>() {
                    @Override
                    protected void onSuccess(List<SonComment> sonComments) {
                        List<BaseModel> commentList = new ArrayList<BaseModel>();
                        // Pages after the first carry only replies and add no parent, so the view
                        // appends them below the existing thread.
                        commentList.addAll(sonComments);
                        view.showComments(commentList);
                    }

                    @Override
                    protected void onFailure(HttpException error) {
                        view.showError(error.message);
                    }
                }
        ));
    }

    public void loadComments(String id, int page, int pageSize) {
        // Pages are treated as 1-based. Page 1 loads the parent plus replies, and page 2 or higher
        // loads replies only.
        if (page == 1) {
            loadCommentsWithReplies(id, page, pageSize);
        } else {
            loadSonComments(id, page, pageSize);
        }
    }

    public void deleteComment(String commentId) {
        // This request uses no subscribeOn or observeOn, unlike the others. Completion, errors and
        // the response body produce no view update.
        addSubscription(apiService.deleteComment(commentId), new rx.Subscriber() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Object o) {
                // The subscriber is raw-typed, so each emitted item arrives as an Object and is
                // cast to ResponseBody.
                handleResponse((ResponseBody) o);
            }

            public void handleResponse(ResponseBody body) {
            }
        });
    }
}
