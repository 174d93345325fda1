/*
 * Wraps the account endpoints of the app's API service so screens get plain callbacks instead of
 * RxJava streams. Each request method takes an Observable from the Retrofit-built service and
 * passes it to subscribe(). That method runs it on the io scheduler, delivers results on the
 * Android main thread, and keeps the subscription in one shared CompositeSubscription. On success
 * the method hands the relevant field to its small two-method callback interface; on failure it
 * passes the HttpException message. The device id read once in the constructor goes into most
 * requests, and five methods return without calling back when it is empty. onLoginSuccess takes a
 * PostUser and saves and announces it after a follow-up request.
 */
package io.welvonix.game.utils;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import io.welvonix.game.api.ApiSubscriber;
import io.welvonix.game.api.HttpException;
import io.welvonix.game.api.NongyaoApi;
import io.welvonix.game.api.ProgressSubscriber2;
import io.welvonix.game.api.RequestBodies;
import io.welvonix.game.api.RetrofitClient;
import io.welvonix.game.model.entity.HaveAddGame;
import io.welvonix.game.model.entity.PostUser;
import io.welvonix.game.model.entity.account.IsExsist;
import io.welvonix.game.model.entity.account.PhoneNum;
import io.welvonix.game.model.entity.account.PhoneUser;
import io.welvonix.game.model.event.LoginEvent;

import java.util.regex.Pattern;

import okhttp3.MediaType;
import org.greenrobot.eventbus.EventBus;
import rx.Observable;

public class AccountApiHelper {
    private final MediaType jsonMediaType = MediaType.parse("application/json");
    /**
     * Read once at construction and defaults to "" when the preference is missing, so a value
     * stored later is not seen by this instance.
     */
    private String deviceId;
    private NongyaoApi apiService;
    /**
     * Stays null until the first subscribe() call creates it; every request made through this
     * helper is added to it.
     */
    private rx.subscriptions.CompositeSubscription subscriptions;

    /**
     * matches() needs the whole input to fit, so this accepts exactly 11 digits starting with 1.
     * For example "13800000000" passes, while "1380000000" (10 digits) and "+8613800000000" fail.
     * A null argument throws from Pattern.matcher.
     */
    public static boolean isPhoneNumber(String phoneNumber) {
        return Pattern.compile("[1]\\d{10}$").matcher(phoneNumber).matches();
    }

    /**
     * Uses the same pattern as isPhoneNumber, so both return the same answer for any input.
     */
    public static boolean isMobileNumber(String mobiles) {
        return Pattern.compile("[1]\\d{10}$").matcher(mobiles).matches();
    }

    /**
     * The API service comes from the default Retrofit client, so every request here shares that
     * client's configuration.
     */
    public AccountApiHelper() {
        deviceId = PreferenceUtils.getString("io.welvonix.game.uuid", "");
        apiService = RetrofitClient.getDefaultClient().getApiService();
    }

    /**
     * The raw types let one method serve every endpoint. subscribeOn(io) keeps the network call
     * off the main thread, and observeOn(mainThread) lets the callbacks touch views directly.
     */
    public void subscribe(Observable observable, rx.Subscriber subscriber) {
        if (subscriptions == null) {
            subscriptions = new rx.subscriptions.CompositeSubscription();
        }
        this.subscriptions.add(observable.subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(subscriber));
    }

    public void checkAccountExists(String account, AccountExistCallback callback) {
        // With no device id the method returns silently and the callback is never invoked, so a
        // caller waiting on it gets no result and no error.
        if (deviceId.isEmpty()) {
            return;
        }
        // Only is_existed is passed on; the callback gets true when the server reports the account
        // as already registered.
        this.subscribe(apiService.f(account, deviceId), new ApiSubscriber<IsExsist>() {
            @Override
            protected void onSuccess(IsExsist data) {
                callback.onResult(data.is_existed);
            }

            @Override
            protected void onFailure(HttpException e) {
                callback.onError(e.message);
            }
        });
    }

    public interface AccountExistCallback {
        void onResult(boolean isExist);

        void onError(String errorMsg);
    }

    public interface RegisterCallback {
        void onSuccess(PostUser user);

        void onError(String errorMsg);
    }

    public void loginWithPassword(String account, String password, RegisterCallback callback) {
        // deviceId is checked here even though only account and password are sent to the endpoint.
        if (deviceId.isEmpty()) {
            return;
        }
        this.subscribe(apiService.e(account, password), new ApiSubscriber<PostUser>() {
            @Override
            protected void onSuccess(PostUser data) {
                // The PostUser goes to the caller unchanged; nothing here saves it to UserSession.
                callback.onSuccess(data);
            }

            @Override
            protected void onFailure(HttpException e) {
                callback.onError(e.message);
            }
        });
    }

    public interface ProgressCallback {
        void onSuccess();

        void onError(String errorMsg);
    }

    public void sendCode(String phone, Context context, ProgressCallback callback) {
        // Besides the empty-device-id case, a second tap that UiUtils.isFastDoubleClick reports as
        // too fast is also dropped without a callback.
        if (deviceId.isEmpty() || UiUtils.isFastDoubleClick()) {
            return;
        }

        // A new HUD is made for every call and captured by the subscriber below, so its c() call
        // runs on the same instance in both outcomes.
        final KProgressHUD progressHUD = new KProgressHUD(context);
        progressHUD.a(KProgressHUD.Style.SPIN_INDETERMINATE)
                .a(false)
                .b(2)
                .a();

        this.subscribe(apiService.d(phone, deviceId), new ProgressSubscriber2(context) {
            @Override
            protected void onSuccess(Object data) {
                // The callback runs before the HUD's c() call, in both branches.
                callback.onSuccess();
                progressHUD.c();
            }

            @Override
            protected void onFailure(HttpException e) {
                callback.onError(e.message);
                progressHUD.c();
            }
        });
    }

    public interface SuccessCallback {
        void onSuccess();

        void onError(String msg);
    }

    public void sendVerifyCode(String phone, String code, SuccessCallback callback) {
        if (deviceId.isEmpty()) {
            return;
        }
        // The response body is not read; success alone means the code was accepted.
        this.subscribe(apiService.a(phone, deviceId, code), new ApiSubscriber<okhttp3.ResponseBody>() {
            @Override
            protected void onSuccess(okhttp3.ResponseBody data) {
                callback.onSuccess();
            }

            @Override
            protected void onFailure(HttpException e) {
                callback.onError(e.message);
            }
        });
    }

    public interface SocialLoginCallback {
        void onSuccess(PostUser user);

        void onError(String errorMsg);
    }

    public void thirdPartyLogin(String socialUid, String type, String extra, SocialLoginCallback callback) {
        if (deviceId.isEmpty()) {
            return;
        }
        // Uses the four-argument overload of a(), not the three-argument one that sendVerifyCode
        // uses.
        this.subscribe(apiService.a(socialUid, deviceId, type, extra), new ApiSubscriber<PostUser>() {
            @Override
            protected void onSuccess(PostUser data) {
                callback.onSuccess(data);
            }

            @Override
            protected void onFailure(HttpException e) {
                callback.onError(e.message);
            }
        });
    }

    public interface PhoneCallback {
        void onSuccess(String phone);

        void onError(String errorMsg);
    }

    public void fetchBoundPhone(PhoneCallback callback) {
        // Takes no argument and no device id; the phone returned is the one the server holds for
        // the current session.
        this.subscribe(apiService.j(), new ApiSubscriber<PhoneNum>() {
            @Override
            protected void onSuccess(PhoneNum data) {
                callback.onSuccess(data.phone);
            }

            @Override
            protected void onFailure(HttpException e) {
                callback.onError(e.message);
            }
        });
    }

    public interface UserCallback {
        void onSuccess(PostUser user);

        void onError(String errorMsg);
    }

    public void registerByPhone(String phone, String code, String password, UserCallback callback) {
        // Unlike the methods above, there is no empty-device-id check, so "" is sent as the device
        // id when none is stored.
        this.subscribe(apiService.registerUser(phone, deviceId, code, password), new ApiSubscriber<PostUser>() {
            @Override
            protected void onSuccess(PostUser data) {
                callback.onSuccess(data);
            }

            @Override
            protected void onFailure(HttpException e) {
                callback.onError(e.message);
            }
        });
    }


    public interface LoginCallback {
        void onSuccess(PostUser user);

        void onError(String errorMsg);
    }

    /**
     * The argument order is (pwd, code, phone), unlike registerByPhone's (phone, code, password).
     * Password and code travel together in one JSON body.
     */
    public void loginByPhoneCode(String pwd, String code, String phone, LoginCallback callback) {
        // The fields are set on a PhoneUser and sent as a JSON body instead of separate
        // parameters. old_phone is left unset, unlike in changePhone.
        PhoneUser entity = new PhoneUser();
        entity.device_id = deviceId;
        entity.phone = phone;
        entity.verification_code = code;
        entity.password = pwd;

        this.subscribe(apiService.l(RequestBodies.createJsonBody(entity)), new ApiSubscriber<PostUser>() {
            @Override
            protected void onSuccess(PostUser data) {
                callback.onSuccess(data);
            }

            @Override
            protected void onFailure(HttpException e) {
                callback.onError(e.message);
            }
        });
    }

    public void checkPhoneExists(String phone, PhoneExistCallback callback) {
        this.subscribe(apiService.C(phone), new ApiSubscriber<IsExsist>() {
            @Override
            protected void onSuccess(IsExsist data) {
                callback.onResult(data.is_existed);
            }

            @Override
            protected void onFailure(HttpException e) {
                callback.onError(e.message);
            }
        });
    }

    public interface PhoneExistCallback {
        void onResult(boolean isExist);

        void onError(String errorMsg);
    }

    public interface PasswordCheckCallback {
        void onResult(boolean match);

        void onError(String errorMsg);
    }

    /** Asks the server whether the password is the logged-in account's. */
    public void checkPassword(String password, PasswordCheckCallback callback) {
        // The server's answer comes back in the same IsExsist shape as the existence checks, and
        // is_existed is passed on as the match flag.
        this.subscribe(apiService.checkPassword(password), new ApiSubscriber<IsExsist>() {
            @Override
            protected void onSuccess(IsExsist data) {
                callback.onResult(data.is_existed);
            }

            @Override
            protected void onFailure(HttpException e) {
                callback.onError(e.message);
            }
        });
    }

    /** Binds the phone, with its verification code and a password, to the logged-in account. */
    public void requestBind(String phone, String code, String password, UserCallback callback) {
        // Takes arguments in the same (phone, code, password) order as registerByPhone and has no
        // device-id check.
        this.subscribe(apiService.bindPhone(phone, deviceId, code, password), new ApiSubscriber<PostUser>() {
            @Override
            protected void onSuccess(PostUser data) {
                callback.onSuccess(data);
            }

            @Override
            protected void onFailure(HttpException e) {
                callback.onError(e.message);
            }
        });
    }

    public interface PhoneChangeCallback {
        void onSuccess(String phone);

        void onError(String errorMsg);
    }

    public void changePhone(String code, String phone, String oldPhone, PhoneChangeCallback callback) {
        // Sends the new phone, the old phone, the code and the device id in one JSON body, with no
        // password.
        PhoneUser entity = new PhoneUser();
        entity.phone = phone;
        entity.device_id = deviceId;
        entity.old_phone = oldPhone;
        entity.verification_code = code;

        this.subscribe(apiService.m(RequestBodies.createJsonBody(entity)), new ApiSubscriber<PhoneNum>() {
            @Override
            protected void onSuccess(PhoneNum data) {
                // Reports the phone the server returns, which may differ in form from the phone
                // argument.
                callback.onSuccess(data.phone);
            }

            @Override
            protected void onFailure(HttpException e) {
                callback.onError(e.message);
            }
        });
    }

    /**
     * Sets the display name at once, but saves the user only after a second request for the
     * has-added-game flag succeeds. If that request fails, only the name is set: the user is not
     * saved, and no alias, event or analytics login follows.
     */
    public void onLoginSuccess(PostUser user) {
        UserSession.setName(user.name);

        this.subscribe(apiService.A(user.id), new ApiSubscriber<HaveAddGame>() {
            @Override
            protected void onSuccess(HaveAddGame data) {
                // Copied onto the user before saveUser, so the stored user carries the flag.
                user.has_added_game = data.has_added_game;
                // A non-zero errcode skips saving and announcing, even though the second request
                // itself succeeded.
                if (user.errcode == 0) {
                    UserSession.saveUser(user);
                    // This runs after saveUser, and the push alias comes from UserSession's
                    // trimmed user id, not from user.id directly.
                    JPushInterface.setAlias(UiUtils.getContext(), 1, UserSession.getTrimmedUserId());
                    EventBus.getDefault().post(new LoginEvent("io.welvonix.game.model.event.login.event.IN"));
                    SensorsDataAPI.sharedInstance()
                            .login(user.id);
                }
            }

            @Override
            protected void onFailure(HttpException e) {
                // ignore this error
            }
        });
    }
}
