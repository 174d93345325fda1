/*
 * Completes a third-party login. The credentials are exchanged for a user, and the user is given
 * its has-added-game flag. On success the session is saved, and the push alias, analytics login
 * and a login event are set. The bound phone is then checked: an empty value opens the
 * phone-binding screen, otherwise the value is stored and a success event is posted. An errcode
 * other than 0, or a failed request, ends in showError with an empty message.
 */
package io.welvonix.game.ui.presenter;

import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.JPushInterface;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import io.welvonix.game.api.ApiSubscriber;
import io.welvonix.game.api.HttpException;
import io.welvonix.game.api.RetryWithDelay;
import io.welvonix.game.model.entity.HaveAddGame;
import io.welvonix.game.model.entity.PostUser;
import io.welvonix.game.model.event.AccountEvent;
import io.welvonix.game.model.event.LoginEvent;
import io.welvonix.game.ui.activity.account.BindPhoneActivity;
import io.welvonix.game.ui.base.BasePresenter;
import io.welvonix.game.utils.AccountApiHelper;
import io.welvonix.game.utils.PreferenceUtils;
import io.welvonix.game.utils.UiUtils;
import io.welvonix.game.utils.UserSession;
import io.welvonix.game.view.UserView;

import rx.android.schedulers.AndroidSchedulers;
import rx.Observable;

public class LoginPresenter extends BasePresenter<UserView>{
    public LoginPresenter(UserView view) {
        super(view);
    }

    public void login2(int loginType, String openId, String token, String nickname, String headImg,Context c) {
        // The game lookup is awaited inside the mapping, so has_added_game is set before the user
        // is emitted.
        addSubscription(apiService.loginWithThird(loginType, openId, token, nickname, headImg).retryWhen(
                new RetryWithDelay()).subscribeOn(rx.schedulers.Schedulers.io()).concatMap(user -> {

            // The user is emitted after the game lookup; if it fails, the user is emitted anyway.
            return apiService.getHasAddedGame(user.id)
                    .map(o -> {
                        // The response is cast to HaveAddGame, and its flag is copied onto the
                        // user object from the login response.
                        user.has_added_game = ((HaveAddGame) o).has_added_game;
                        return user;
                    })
                    .onErrorReturn(e -> user)
                    .defaultIfEmpty(user);
        }).subscribeOn(rx.schedulers.Schedulers.io()) // 这里得到result之后，再发起询问用户是否添加过游戏的操作
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<PostUser>() {
                    @Override
                    protected void onSuccess(PostUser user) {
                        // Only errcode 0 counts as success. Any other value is treated as an error
                        // even though the HTTP call succeeded.
                        if (user.errcode == 0) {
                            // 登录成功
                            UserSession.saveUser(user);
                            JPushInterface.setAlias(UiUtils.getContext(), 1, UserSession.getTrimmedUserId());

                            org.greenrobot.eventbus.EventBus.getDefault().post(new LoginEvent("io.welvonix.game.model.event.login.event.IN"));

                            SensorsDataAPI.sharedInstance().login(user.id);

                            // The session, push, event and analytics steps above run even when
                            // view is null. Only the toast and phone check below need a view.
                            if (view != null) {
                                UiUtils.showToast("登录成功");
                                new AccountApiHelper().fetchBoundPhone(new AccountApiHelper.PhoneCallback() {
                                    @Override
                                    public void onSuccess(String busType) {
                                        // An empty phone value opens BindPhoneActivity with the
                                        // user and the third-party bind operation type. Any other
                                        // value is stored in preferences. The AccountEvent is
                                        // posted in both cases.
                                        if(busType.isEmpty()){
                                            Intent intent = new Intent(c, BindPhoneActivity.class);
                                            intent.putExtra("user_info", user);
                                            intent.putExtra("account.operation.type", "account.bind.type.third");
                                            c.startActivity(intent);
                                        }else{
                                            PreferenceUtils.putString("io.welvonix.game.phone.bind",busType);
                                        }
                                        org.greenrobot.eventbus.EventBus.getDefault().post(new AccountEvent("account.mission.success"));
                                    }

                                    @Override
                                    public void onError(String content) {
                                        // This error branch is the only place where the view
                                        // receives the user after login. It does not check view
                                        // for null again.
                                        UiUtils.showToastOnUiThread(content);
                                        view.showUser(user);
                                    }
                                });
                            }
                        } else {
                            if (view != null) {
                                // Both failure paths pass an empty string, so the view gets no
                                // server-side reason.
                                view.showError("");
                            }
                        }
                    }

                    @Override
                    protected void onFailure(HttpException error) {
                        if (view != null) {
                            view.showError("");
                        }
                    }
                }));
    }
}
