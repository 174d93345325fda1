/*
 * Loads and updates a post's detail screen through mApiService and reports results to an
 * INewsDetailView. getComment, getNewsDetail and addComment hand their calls to addSubscription,
 * with subscribers that forward each result to the matching view callback. getComment and
 * addComment also call onError on failure. onClickLike subscribes on its own, running the request
 * on the IO scheduler and delivering on the main thread so it can update the views passed in. It
 * skips the request when LikeHelper already reports the post id as liked.
 */
package io.welvonix.game.ui.presenter;

import android.content.Context;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.socks.library.KLog;

import io.welvonix.game.R;
import io.welvonix.game.model.entity.Comment;
import io.welvonix.game.model.entity.FeedInfo;
import io.welvonix.game.model.entity.PublishCommentRequest;
import io.welvonix.game.model.entity.post.PostLikeBody;
import io.welvonix.game.ui.base.BasePresenter;
import io.welvonix.game.utils.LikeHelper;
import io.welvonix.game.view.INewsDetailView;

import java.io.IOException;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class NewsDetailPresenter extends BasePresenter<INewsDetailView> {


    public NewsDetailPresenter(INewsDetailView View) {
        super(View);
    }

    public void getComment(String postid) {
        addSubscription(
                mApiService.getCommentList(postid),
                new Subscriber<List<Comment>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        KLog.e(e.getLocalizedMessage());
                        mView.onError();
                    }

                    @Override
                    public void onNext(List<Comment> comments) {
                        mView.onGetCommentSuccess(comments);
                    }
                }
        );

    }

    public void getNewsDetail(String postid) {
        addSubscription(
                mApiService.getPost(postid),
                new Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {

                    }

                    // The view gets no callback when the post cannot be loaded.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        Gson gson = new Gson();
                        String str = null;
                        try {
                            // A ResponseBody can be read only once. If reading fails, str stays
                            // null and Gson returns null for null input, so the view then receives
                            // a null FeedInfo.
                            str = responseBody.string();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        FeedInfo post = gson.fromJson(str, FeedInfo.class);
                        mView.onGetNewsDetailSuccess(post);
                    }
                }

        );

    }

    public void addComment(String postId, String content, String target_id) {
        Gson gson = new Gson();
        // target_id goes into the JSON body, while postId is passed separately to postCommon.
        PublishCommentRequest request = new PublishCommentRequest(content, target_id);
        String body = gson.toJson(request);
        addSubscription(
                mApiService.postCommon(postId, RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), body)),
                new Subscriber<Comment>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        KLog.e(e.getLocalizedMessage());
                        mView.onError();
                    }

                    @Override
                    public void onNext(Comment comment) {
                        mView.onPublishCommentSuccess(comment);
                    }
                }
        );
    }

    public void onClickLike(final Context mContext, final TextView mTextView, final ImageView mLikeIv, final FeedInfo info) {
        // The LikeHelper check comes first, so an id it already reports as liked sends no request
        // and shows a toast instead.
        if (!LikeHelper.isLiked(info.id)) {
            Gson gson = new Gson();
            PostLikeBody postLikeBody = new PostLikeBody("post", info.id);
            String body = gson.toJson(postLikeBody);
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), body);
            // Subscribed directly rather than through addSubscription. observeOn the main thread
            // is needed because onNext changes a TextView and an ImageView.
            mApiService.clickLike(requestBody)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<ResponseBody>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            // Errors are only logged, and the views and LikeHelper stay unchanged.
                            Log.d("robin", String.format("onError:%s", "onClickLike"));
                        }

                        @Override
                        public void onNext(ResponseBody responseBody) {
                            // The count shown is info.like_count + 1, and the id is saved to
                            // LikeHelper only when both views are present; info itself is not
                            // changed.
                            if (mTextView != null && mLikeIv != null) {
                                mTextView.setText(String.valueOf(info.like_count + 1));
                                mLikeIv.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.feed_like_active));
                                LikeHelper.save(info.id);
                            }
                            Log.d("robin", String.format("onNext: %s", "onClickLike"));
                        }
                    });
        } else {
            Toast.makeText(mContext, "已经赞过", Toast.LENGTH_SHORT).show();
        }

    }
}
