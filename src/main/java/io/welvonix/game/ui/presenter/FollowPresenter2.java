package io.welvonix.game.ui.presenter;

import io.welvonix.game.api.ApiSubscriber;
import io.welvonix.game.api.HttpException;
import io.welvonix.game.api.RequestBodies;
import io.welvonix.game.api.RetryWithDelay;
import io.welvonix.game.model.entity.Channel;
import io.welvonix.game.model.entity.Comment;
import io.welvonix.game.model.entity.FeedInfo;
import io.welvonix.game.model.entity.NotificationContainer;
import io.welvonix.game.model.entity.PostUser;
import io.welvonix.game.model.entity.VoteInfo;
import io.welvonix.game.model.request.FollowStatusBody;
import io.welvonix.game.model.response.CollectResponse;
import io.welvonix.game.model.response.HomeFollowResponse;
import io.welvonix.game.ui.base.BasePresenter;
import io.welvonix.game.utils.UserSession;
import io.welvonix.game.view.ResultView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.Observable;

public class FollowPresenter2 extends BasePresenter<ResultView> {

    public FollowPresenter2(ResultView view) {
        super(view);
    }


    public void loadComments(int offset, int limit) {
        addSubscription(apiService.getUserComments(UserSession.getUserId(), offset, limit)
                .retryWhen(new RetryWithDelay())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<List<Comment>>() {
                    @Override
                    protected void onSuccess(List<Comment> comments) {
                        view.showResult(comments);
                    }

                    @Override
                    protected void onFailure(HttpException exception) {
                        view.showError(exception.message);
                    }
                })
        );
    }

    public void loadNotifications(int offset, int limit, Channel channel) {
        addSubscription(apiService.getNotifications(offset, limit)
                .retryWhen(new RetryWithDelay())
                .concatMap(containers -> Observable.just(containers)
                        .flatMap(notifications -> {
                            List<String> ids = new ArrayList<>();
                            for (NotificationContainer container : notifications) {
                                if (container.notification.creator != null) {
                                    ids.add(container.notification.creator.id);
                                }
                            }
                            return Observable.just(ids);
                        })
                        .flatMap(ids -> apiService.getFollowStatus(RequestBodies.createJsonBody(new FollowStatusBody(ids))))
                        .flatMap(statusMap -> {
                            for (NotificationContainer container : containers) {
                                if (container.notification.creator != null) {
                                    container.notification.creator._followStatus = statusMap.get(container.notification.creator.id);
                                }
                            }
                            return Observable.just(containers);
                        }))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new ApiSubscriber<List<NotificationContainer>>() {
                            @Override
                            protected void onSuccess(List<NotificationContainer> notifications) {
                                view.showResult(notifications);
                            }

                            @Override
                            protected void onFailure(HttpException exception) {
                                view.showError(exception.message);
                            }
                        }
                )
        );
    }

    public void loadCollects(int offset, int limit) {
        addSubscription(apiService.getUserCollects(UserSession.getUserId(), offset, limit)
                .retryWhen(new RetryWithDelay())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new ApiSubscriber<List<CollectResponse>>() {
                            @Override
                            protected void onSuccess(List<CollectResponse> collects) {
                                List collectItems = new ArrayList<>();
                                for (CollectResponse cr : collects) {
                                    collectItems.add(cr.target);
                                }
                                view.showResult(collectItems);
                            }

                            @Override
                            protected void onFailure(HttpException exception) {
                                view.showError("");
                            }
                        }
                )
        );
    }

    public void loadFeeds(int offset, int limit) {
        addSubscription(apiService.getUserFeeds(UserSession.getUserId(), offset, limit)
                .retryWhen(new RetryWithDelay())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new ApiSubscriber<List<FeedInfo>>() {
                            @Override
                            protected void onSuccess(List<FeedInfo> feeds) {
                                view.showResult(feeds);
                            }

                            @Override
                            protected void onFailure(HttpException exception) {
                                view.showError(exception.message);
                            }
                        }
                )
        );
    }

    public void loadHomeFollows(int offset, int limit) {
        addSubscription(apiService.getHomeFollows(offset, limit)
                .retryWhen(new RetryWithDelay())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new ApiSubscriber<HomeFollowResponse>() {
                            @Override
                            protected void onSuccess(HomeFollowResponse posts) {
                                view.showResult(posts.data);
                            }

                            @Override
                            protected void onFailure(HttpException exception) {
                                view.showError(exception.message);
                            }
                        }
                )
        );
    }

    public void loadFollowing(String userId, int offset, int limit) {
        addSubscription(apiService.getFollowing(userId, offset, limit)
                .retryWhen(new RetryWithDelay())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .concatMap(users -> {
                    // Follow statuses are filled into the same list before it is emitted
                    return Observable.just(users)
                            .flatMap(userList -> {
                                List<String> ids = new ArrayList<>();
                                for (PostUser user : userList) {
                                    ids.add(user.id);
                                }
                                return Observable.just(ids);
                            })
                            .flatMap(userList -> apiService.getFollowStatus(RequestBodies.createJsonBody(new FollowStatusBody(userList))))
                            .map(statusMap -> {
                                for (PostUser user : users) {
                                    user._followStatus = statusMap.get(user.id);
                                }
                                return users;
                            })
                            .onErrorResumeNext(Observable.just(users));
                })
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new ApiSubscriber<List<PostUser>>() {
                            @Override
                            protected void onSuccess(List<PostUser> postUsers) {
                                view.showResult(postUsers);
                            }

                            @Override
                            protected void onFailure(HttpException exception) {
                                view.showError("");
                            }
                        }
                )
        );
    }

    public void loadFollowers(String userId, int offset, int limit) {
        addSubscription(apiService.getFollowers(userId, offset, limit)
                .retryWhen(new RetryWithDelay())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .concatMap(users -> {
                    // Follow statuses are filled into the same list before it is emitted
                    return Observable.just(users)
                            .flatMap(userList -> {
                                List<String> ids = new ArrayList<>();
                                for (PostUser user : userList) {
                                    ids.add(user.id);
                                }
                                return Observable.just(ids);
                            })
                            .flatMap(userList -> apiService.getFollowStatus(RequestBodies.createJsonBody(new FollowStatusBody(userList))))
                            .map(statusMap -> {
                                for (PostUser user : users) {
                                    user._followStatus = statusMap.get(user.id);
                                }
                                return users;
                            })
                            .onErrorResumeNext(Observable.just(users));
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new ApiSubscriber<List<PostUser>>() {
                            @Override
                            protected void onSuccess(List<PostUser> users) {
                                view.showResult(users);
                            }

                            @Override
                            protected void onFailure(HttpException exception) {
                                view.showError("");
                            }
                        }
                )
        );
    }

    public void loadVotes(String userId, int offset, int limit) {
        addSubscription(apiService.getUserVotes(userId, offset, limit)
                .retryWhen(new RetryWithDelay())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new ApiSubscriber<List<VoteInfo>>() {
                            @Override
                            protected void onSuccess(List<VoteInfo> votes) {
                                view.showResult(votes);
                            }

                            @Override
                            protected void onFailure(HttpException exception) {
                                view.showError(exception.message);
                            }
                        }
                )
        );
    }

    public void loadPostUsers(int offset, int limit) {
        addSubscription(apiService.getPostUsers(offset, limit)
                .retryWhen(new RetryWithDelay())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new ApiSubscriber<List<PostUser>>() {
                            @Override
                            protected void onSuccess(List<PostUser> postUsers) {
                                view.showResult(postUsers);
                            }

                            @Override
                            protected void onFailure(HttpException exception) {
                                view.showError(exception.message);
                            }
                        }
                )
        );
    }

    public void loadFans(int offset, int limit) {
        addSubscription(apiService.getFans(offset, limit)
                .retryWhen(new RetryWithDelay())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new ApiSubscriber<List<PostUser>>() {
                            @Override
                            protected void onSuccess(List<PostUser> users) {
                                view.showResult(users);
                            }

                            @Override
                            protected void onFailure(HttpException exception) {
                                view.showError(exception.message);
                            }
                        }
                )
        );
    }

}
