/*
 * Loads recommended users with their follow state, and follows a chosen set of users. Each result
 * is reported to the attached view on the main thread. loadFollowStatus chains two requests: first
 * the user list, then one follow-status request for all their ids, whose answers are written back
 * into the same user objects. followUsers sends one follow request for a list of ids after a short
 * delay. Each subscription is registered through addSubscription.
 */
package io.welvonix.game.ui.presenter;

import android.app.Activity;

import io.welvonix.game.api.ApiSubscriber;
import io.welvonix.game.api.HttpException;
import io.welvonix.game.api.ProgressSubscriber;
import io.welvonix.game.api.RequestBodies;
import io.welvonix.game.api.RetryWithDelay;
import io.welvonix.game.model.entity.PostUser;
import io.welvonix.game.model.request.FollowBody;
import io.welvonix.game.model.request.FollowStatusBody;
import io.welvonix.game.ui.base.BasePresenter;
import io.welvonix.game.utils.UiUtils;
import io.welvonix.game.view.FollowView2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class FollowPresenter extends BasePresenter<FollowView2> {

    public FollowPresenter(FollowView2 view) {
        super(view);
    }

    /**
     * retryWhen applies only to the user-list request. A failed status request is swallowed by
     * onErrorReturn, so the view still gets the users with _followStatus unchanged. Only a failure
     * of the user list itself reaches onFailure.
     */
    public void loadFollowStatus() {
        Subscription s = ApiService.getRecommendedUsers()
                .retryWhen(new RetryWithDelay())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .concatMap(users -> {
                        // fetch the follow statuses separately and fill them into the same user objects
                        return Observable.just(users)
                                .flatMap(userList -> {
                                        // Ids are collected in list order. An empty user list
                                        // still sends a status request, with an empty id list.
                                        List<String> ids = new ArrayList<String>();
                                        for(PostUser user : userList) {
                                            ids.add(user.id);
                                        }
                                        return Observable.just(ids);
                                }).flatMap(ids -> ApiService.getFollowStatus(RequestBodies.createJsonBody(new FollowStatusBody(ids))))
                                .map(statuses -> {
                                        for(PostUser user : users) {
                                            // statuses is keyed by user id, so a user missing from
                                            // the map gets null.
                                            user._followStatus = statuses.get(user.id);
                                        }
                                        return users;
                                })
                                .onErrorReturn(e -> users);
                })
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<List<PostUser>>() {
                    @Override
                    protected void onSuccess(List<PostUser> users) {

                        // Holds the ids of users that UiUtils.isFollowed accepts. For users A, B
                        // and C where only B passes, the result is [B]. A null list gives an empty
                        // id list, and null is still passed to the view.
                        List<String> followIdList = new ArrayList<>();
                        if (users != null) {
                            for (PostUser auth : users) {
                                if (UiUtils.isFollowed(auth)) {
                                    followIdList.add(auth.id);
                                }
                            }
                        }


                        attachedView.showFollowStatus(users, followIdList);
                    }

                    @Override
                    protected void onFailure(HttpException e) {
                        attachedView.showError("");
                    }
                });

        addSubscription(s);
    }

    /**
     * The request starts one second after subscription. The true flag on observeOn holds back an
     * error until items already queued are delivered. The progress subscriber's own error toast is
     * turned off, so onFailure alone decides what the user sees.
     */
    public void followUsers(List<String> ids, Activity activity) {
        Subscription s = ApiService.follow(RequestBodies.createJsonBody(new FollowBody(ids)))
                .delaySubscription(1, TimeUnit.SECONDS)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread(), true)
                .subscribe(new ProgressSubscriber<okhttp3.ResponseBody>(activity) {
                    @Override
                    public void onSuccess(okhttp3.ResponseBody user) {
                        attachedView.onFollowDone();
                    }

                    @Override
                    public void onFailure(HttpException e) {
                        // HTTP 400 and 422 are handled as completion, the same as success. Any
                        // other failure shows a toast instead.
                        if (400 == e.code || 422 == e.code) {
                            attachedView.onFollowDone();
                        } else {
                            UiUtils.showToast("关注失败");
                        }
                    }
                }.setShowErrorToast(false));

        addSubscription(s);
    }
}
