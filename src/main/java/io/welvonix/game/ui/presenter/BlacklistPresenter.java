/*
 * Drives a user-action screen. It loads a user profile from the API, reads and changes that user's
 * blacklist state through the RongIM client, and files a user report. API calls run on the io
 * scheduler, deliver on the main thread and are registered with addSubscription. The blacklist
 * calls go through IM callbacks, and each outcome is sent to its own view method. No state is kept
 * between calls, so the methods can run in any order.
 */
package io.welvonix.game.ui.presenter;

import io.welvonix.game.R;
import io.welvonix.game.api.ApiSubscriber;
import io.welvonix.game.api.HttpException;
import io.welvonix.game.model.entity.PostUser;
import io.welvonix.game.rongyun.RongYunManager;
import io.welvonix.game.ui.base.BasePresenter;
import io.welvonix.game.utils.SensorsTracker;
import io.welvonix.game.utils.UiUtils;
import io.welvonix.game.view.UserActionView;
import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

import okhttp3.ResponseBody;

import rx.android.schedulers.AndroidSchedulers;

public class BlacklistPresenter extends BasePresenter<UserActionView> {
    public BlacklistPresenter(UserActionView view) {
        super(view);
    }

    public void loadUserInfo(String userId) {
        // On success the user is handed to RongYunManager.updateUserInfo before it is shown. On
        // failure only the error message reaches the view, and RongYunManager is not called.
        addSubscription(apiService.getUser(userId).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                new ApiSubscriber<PostUser>() {
                    @Override
                    protected void onSuccess(PostUser user) {
                        RongYunManager.updateUserInfo(user);
                        view.showUser(user);
                    }

                    @Override
                    protected void onFailure(HttpException error) {
                        view.showError(error.message);
                    }
                }
        ));
    }

    //黑名单相关
    public void checkBlacklist(String userId) {
        RongIM.getInstance().getBlacklistStatus(userId, new RongIMClient.ResultCallback() {
            @Override
            public void onSuccess(Object o) {
                // The callback is raw-typed, so the result arrives as an Object and is cast to
                // BlacklistStatus. A result of any other type would throw ClassCastException here.
                onBlacklistStatus((RongIMClient.BlacklistStatus) o);
            }

            public void onBlacklistStatus(RongIMClient.BlacklistStatus status) {
                // The blacklist state is reported through setBlacklisted: true means the user is
                // blacklisted.
                if (status == RongIMClient.BlacklistStatus.IN_BLACK_LIST) {
                    view.setBlacklisted(true);
                }else {
                    view.setBlacklisted(false);
                }

            }

            @Override
            public void onError(RongIMClient.ErrorCode e) {
                // Query errors are signalled through onBlacklistCheckFailed.
                view.onBlacklistCheckFailed();
            }
        });
    }


    //移除黑名单
    public void removeFromBlacklist2(String id) {
        // Success maps to onRemovedFromBlacklist and error to onRemoveFromBlacklistFailed.
        RongIM.getInstance().removeFromBlacklist(id, new RongIMClient.OperationCallback() {
            @Override
            public void onSuccess() {
              view.onRemovedFromBlacklist();
            }

            @Override
            public void onError(RongIMClient.ErrorCode e) {
                view.onRemoveFromBlacklistFailed();
            }
        });
    }


    //加入黑名单
    public void addToBlacklist2(String id) {
        // Success maps to onAddedToBlacklist and error to onAddToBlacklistFailed.
        RongIM.getInstance().addToBlacklist(id, new RongIMClient.OperationCallback() {
            @Override
            public void onSuccess() {
              view.onAddedToBlacklist();
            }

            @Override
            public void onError(RongIMClient.ErrorCode e) {
                view.onAddToBlacklistFailed();
            }
        });
    }


    public void reportUser(String userId) {
        // The tracking event is recorded before the request is sent, so it is counted even when
        // the report later fails.
        SensorsTracker.trackReport(UiUtils.getContext(),"news_info");
        // The report is sent with the target kind "user", the given id, a fixed reason text and
        // the numeric argument 1. Only userId varies between calls.
        addSubscription(apiService.report("user", userId, "这个用户搞事情", 1).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(
                AndroidSchedulers.mainThread()).subscribe(new ApiSubscriber<ResponseBody>() {

            @Override
            protected void onSuccess(ResponseBody response) {
                UiUtils.showToast(UiUtils.getString3(R.string.report_successful));
            }


            // Nothing happens on failure: there is no toast and no view call, so feedback appears
            // only on success.
            @Override
            protected void onFailure(HttpException error) {
            }
        }));
    }
}
