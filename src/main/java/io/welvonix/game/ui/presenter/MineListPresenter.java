package io.welvonix.game.ui.presenter;

import io.welvonix.game.api.HttpException;
import io.welvonix.game.api.NetSubscriber;
import io.welvonix.game.api.RetryWithDelay;
import io.welvonix.game.model.entity.Comment;
import io.welvonix.game.model.entity.FeedInfo;
import io.welvonix.game.model.entity.NotificationContainer;
import io.welvonix.game.model.entity.PostUser;
import io.welvonix.game.model.entity.VoteInfo;
import io.welvonix.game.model.response.CollectResponse;
import io.welvonix.game.model.response.HomeFollowResponse;
import io.welvonix.game.ui.base.BasePresenter;
import io.welvonix.game.utils.LoginUtils;
import io.welvonix.game.view.IListView;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MineListPresenter extends BasePresenter<IListView> {


    public MineListPresenter(IListView mView) {
        super(mView);
    }


    /**
     * 我的评论
     * @param page
     * @param per
     */
    public void commentList(int page,int per){
        // Uses the logged-in user's id. Errors arrive here raw and reach the view as an empty
        // message.
        addSubscription(mApiService.mineComment(LoginUtils.getUserID(),page,per), new Subscriber<List<Comment>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable throwable) {
                mView.onFail("");
            }

            @Override
            public void onNext(List<Comment> comments) {
                mView.onSuccess(comments);
            }
        });



    }


    /**
     * 通知
     * @param page
     * @param per
     * @param notificationType
     */
    public void notificationList(int page, int per, int notificationType){
        // The only list here that retries through RetryWithDelay. onFail is called only after the
        // retries give up.
        Subscription subscription = mApiService.notifications(page,per,notificationType)
                .retryWhen(new RetryWithDelay())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetSubscriber<List<NotificationContainer>>() {
                    @Override
                    protected void onSuccess(List<NotificationContainer> notificationContainers) {
                        mView.onSuccess(notificationContainers);
                    }

                    @Override
                    protected void onError(HttpException t) {
                        mView.onFail(t.message);
                    }
                });
        addSubscription(subscription);
    }

    /**
     * 收藏
     * @param currentPage
     * @param perPage
     */
    public void collectList(int currentPage, int perPage) {
        // Collect responses wrap their feed. Only each target is passed to the view, in the same
        // order.
        addSubscription(mApiService.getCollectList(LoginUtils.getUserID(), currentPage, perPage), new Subscriber<List<CollectResponse>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable throwable) {
                mView.onFail("");
            }

            @Override
            public void onNext(List<CollectResponse> collectResponses) {
                List<FeedInfo> feedInfos = new ArrayList<>();
                // An empty response gives an empty list, which is still passed to onSuccess. A
                // null list would throw here.
                for (CollectResponse collectResponse : collectResponses) {
                    feedInfos.add(collectResponse.target);
                }
                mView.onSuccess(feedInfos);
            }
        });
    }



    /**
     * 发布
     * @param currentPage
     * @param perPage
     */
    public void publishList(int currentPage, int perPage) {
        addSubscription(mApiService.getPublishList(LoginUtils.getUserID(), currentPage, perPage), new Subscriber<List<FeedInfo>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable throwable) {
                mView.onFail("");
            }

            @Override
            public void onNext(List<FeedInfo> feedInfos) {
                mView.onSuccess(feedInfos);
            }
        });
    }

    public void homeFollowFeedInfoList( int page, int perPage){
        // Only the response's data field is passed on.
        addSubscription(mApiService.getHomeFollowFeedInfoList(page, perPage), new Subscriber<HomeFollowResponse>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable throwable) {
                mView.onFail("");
            }

            @Override
            public void onNext(HomeFollowResponse homeFollowResponse) {
                mView.onSuccess(homeFollowResponse.data);
            }
        });
    }

    /**
     * Takes an explicit userId, so any user's fans can be listed, not just the logged-in user's.
     */
    public void getMyFan(String userId, int currentPage, int perPage) {
        addSubscription(mApiService.getFollowedListById(userId, currentPage, perPage), new Subscriber<List<PostUser>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable throwable) {
                mView.onFail("");
            }

            @Override
            public void onNext(List<PostUser> postUsers) {
                mView.onSuccess(postUsers);
            }
        });
    }


    public void getMyFollow(String userId, int currentPage, int perPage) {
        addSubscription(mApiService.getFollowListById(userId, currentPage, perPage), new Subscriber<List<PostUser>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable throwable) {
                mView.onFail("");
            }

            @Override
            public void onNext(List<PostUser> postUsers) {
                mView.onSuccess(postUsers);
            }
        });
    }

    public void getVoteList(String readId, int currentPage, int perPage) {
        addSubscription(mApiService.getVoteList(readId,currentPage, perPage), new Subscriber<List<VoteInfo>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable throwable) {
                mView.onFail("");
            }

            @Override
            public void onNext(List<VoteInfo> voteInfo) {
                mView.onSuccess(voteInfo);
            }
        });
    }
}
