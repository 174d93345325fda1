/*
 * Loads recommended users and sends follow requests, reporting each result back to an IFollowView.
 * getRecommend hands the inherited mApiService call and its subscriber to addSubscription. follow
 * instead builds its own request chain: network work runs on the io scheduler and results arrive
 * on the Android main thread, through a DialogSubscriber tied to the given activity.
 */
package io.welvonix.game.ui.presenter;

import android.app.Activity;

import io.welvonix.game.api.ApiRetrofit;
import io.welvonix.game.api.ApiService;
import io.welvonix.game.api.DialogSubscriber;
import io.welvonix.game.api.HttpException;
import io.welvonix.game.api.JsonHelper;
import io.welvonix.game.model.entity.PostUser;
import io.welvonix.game.model.request.FollowBody;
import io.welvonix.game.ui.base.BasePresenter;
import io.welvonix.game.utils.UiUtils;
import io.welvonix.game.view.IFollowView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.ResponseBody;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class HomeFollowUserPresenter extends BasePresenter<IFollowView> {

    public HomeFollowUserPresenter(IFollowView view) {
        super(view);
    }

    /**
     * The view gets the list as received plus the IDs of entries already marked followed; a null
     * list reaches the view as null with an empty ID list.
     */
    public void getRecommend() {
        addSubscription(mApiService.getHomeRecommendUser(),
                new Subscriber<List<PostUser>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        mView.onListDataFail("");
                    }

                    @Override
                    public void onNext(List<PostUser> remommendModels) {
                        List<String> userId = new ArrayList<>();
                        if (remommendModels != null) {
                            for (PostUser postUser : remommendModels) {
                                if (postUser.followed) {
                                    userId.add(postUser.id);
                                }
                            }
                        }
                        mView.onListDataSuccess(remommendModels, userId);
                    }
                });
    }

    public void follow(List<String> follows, Activity activity) {
        // This local variable hides the mApiService used in getRecommend.
        ApiService mApiService = ApiRetrofit.getInstance().getApiService();

        // The ID list is wrapped in a FollowBody and turned into a request body by JsonHelper.
        mApiService.follow(JsonHelper.getPostBody(new FollowBody(follows)))
                .delay(1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DialogSubscriber<ResponseBody>(activity) {
                    @Override
                    public void onSuccess(ResponseBody responseBody) {
                        mView.onFollowSuccess();
                    }

                    @Override
                    public void onError(HttpException throwable) {
                        // A 422 status counts as success for the view; any other error only shows
                        // a toast and never calls the view.
                        if (422 == throwable.code) {
                            mView.onFollowSuccess();
                        } else {
                            UiUtils.showToast("关注失败");
                        }
                    }
                });
    }
}
