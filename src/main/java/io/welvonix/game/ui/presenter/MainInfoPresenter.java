package io.welvonix.game.ui.presenter;

import android.app.Activity;
import android.text.TextUtils;

import io.welvonix.game.api.ApiSubscriber;
import io.welvonix.game.api.HttpException;
import io.welvonix.game.api.ProgressSubscriber2;
import io.welvonix.game.api.RequestBodies;
import io.welvonix.game.api.RetryWithDelay;
import io.welvonix.game.model.entity.FeedInfo;
import io.welvonix.game.model.entity.FuckingKeyboard.FKeyboardDetail;
import io.welvonix.game.model.entity.FuckingKeyboard.LuckyKeyboardInfo;
import io.welvonix.game.model.entity.OnlyCount;
import io.welvonix.game.model.entity.PostUser;
import io.welvonix.game.model.entity.UnRead;
import io.welvonix.game.model.entity.post.CreateKeyboardBody;
import io.welvonix.game.model.entity.tag.TagChildren;
import io.welvonix.game.rongyun.RongYunManager;
import io.welvonix.game.ui.base.BasePresenter;
import io.welvonix.game.utils.UiUtils;
import io.welvonix.game.utils.UserSession;
import io.welvonix.game.view.KeyboardUserView;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;

public class MainInfoPresenter extends BasePresenter<KeyboardUserView> {

    public MainInfoPresenter(KeyboardUserView view) {
        super(view);
    }

    public void loadCurrentUser() {
        if (!TextUtils.isEmpty(UserSession.getUserId())) {
            subscribe(apiService.getUser(UserSession.getUserId()), new ApiSubscriber<PostUser>() {
                @Override
                protected void onSuccess(PostUser user) {
                    RongYunManager.refreshUserInfo(user);
                    view.showUser(user);
                }

                @Override
                protected void onFailure(HttpException exception) {
                    view.showError(exception.message);
                }
            });
        }
    }

    public void loadUnreadCount() {
        if (!TextUtils.isEmpty(UserSession.getUserId())) {
            subscribe(apiService.getUnreadCount(), new rx.Subscriber() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onNext(Object o) {
                    showUnreadCount((UnRead) o);
                }

                public void showUnreadCount(UnRead unRead) {
                    view.showComments(unRead.amount);
                }
            });
        }
    }

    public void loadCounts(String userId) {
        subscribe(apiService.getPostCount(userId).retryWhen(new RetryWithDelay()), new ApiSubscriber<OnlyCount>() {
            @Override
            protected void onSuccess(OnlyCount count) {
                view.showCount(count.getCount());
            }

            @Override
            protected void onFailure(HttpException exception) {
                view.showError(exception.message);
            }
        });

        subscribe(apiService.getLikeCount(userId).retryWhen(new RetryWithDelay()), new ApiSubscriber<OnlyCount>() {
            @Override
            protected void onSuccess(OnlyCount count) {
                view.showLikes(count.getCount());
            }

            @Override
            protected void onFailure(HttpException exception) {
                view.showError(exception.message);
            }
        });
    }

    public void loadTags(String userId) {
        subscribe(apiService.getUserTags(userId), new ApiSubscriber<List<TagChildren>>() {
            @Override
            protected void onSuccess(List<TagChildren> tagChildren) {
                view.showTags(tagChildren);
            }

            @Override
            protected void onFailure(HttpException exception) {
                view.showError(exception.message);
            }
        });
    }

    public void loadFeedImages(String userId) {
        subscribe(apiService.getUserFeedsByType(userId, "1", 1, 10).retryWhen(new RetryWithDelay()), new ApiSubscriber<List<FeedInfo>>() {
            @Override
            protected void onSuccess(List<FeedInfo> feedInfoList) {
                List<String> feeds = new ArrayList<>();
                if (feedInfoList != null) {
                    for (int i = 0; i < feedInfoList.size(); i++) {
                        switch (feedInfoList.get(i).post_type) {
                            case 1:
                                feeds.addAll(feedInfoList.get(i).content.urls);
                                break;
                            case 2:
                                feeds.add(feedInfoList.get(i).content.cover_url);
                                break;
                            default:
                                break;
                        }
                    }
                }

                if (feeds.size() > 5) {
                    view.showImages(feeds.subList(0, 5));
                } else {
                    view.showImages(feeds);
                }
            }

            @Override
            protected void onFailure(HttpException exception) {
                view.showError(exception.message);
            }
        });
    }

    public void loadLuckyKeyboards(Activity activity, String userId) {
        addSubscription(apiService.getLuckyKeyboards(userId, 1, 199, 1, false)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new ProgressSubscriber2<List<LuckyKeyboardInfo>>(activity) {
                            @Override
                            protected void onSuccess(List<LuckyKeyboardInfo> luckyKeyboardInfoList) {
                                view.showKeyboards(luckyKeyboardInfoList);
                            }

                            @Override
                            protected void onFailure(HttpException exception) {

                            }
                        }
                ));
    }

    public void createKeyboard(Activity activity) {
        CreateKeyboardBody body = new CreateKeyboardBody();
        body.setKeyboard_type(1);
        body.setStatus(0);
        addSubscription(apiService.createKeyboard(RequestBodies.createJsonBody(body))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber2<FKeyboardDetail>(activity) {
                    @Override
                    protected void onSuccess(FKeyboardDetail detail) {
                        view.showDetail(detail);
                    }

                    @Override
                    protected void onFailure(HttpException exception) {
                        UiUtils.showToast(exception.message);
                    }
                }));
    }
}
