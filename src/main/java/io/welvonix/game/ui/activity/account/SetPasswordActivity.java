/*
 * Takes the new password for an account flow that VerificationActivity opens after a code check,
 * using the code and operation type from the intent extras. A text watcher keeps a validity flag
 * and the last valid password, and switches the enter icon between blue and gray. When the enter
 * view is tapped with a valid password, the operation type picks registration, password reset or
 * phone binding. Each call uses the phone number from preferences. On success it stores that
 * number as the bound phone and posts the account success event, which also closes
 * VerificationActivity.
 */
package io.welvonix.game.ui.activity.account;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import io.welvonix.game.R;
import io.welvonix.game.model.entity.PostUser;
import io.welvonix.game.model.event.AccountEvent;
import io.welvonix.game.ui.base.BaseActivity;
import io.welvonix.game.utils.AccountApiHelper;
import io.welvonix.game.utils.PreferenceUtils;
import io.welvonix.game.utils.SensorsTracker;
import io.welvonix.game.utils.UiUtils;

import org.greenrobot.eventbus.EventBus;

public class SetPasswordActivity extends BaseActivity {

    @Bind(R.id.set_password_enter_iv)
    ImageView   mEnterIv;
    @Bind(R.id.set_password_input_et)
    EditText    mInputEt;

    /**
     * Set only from the watcher when the trimmed text has at least 8 characters, so it always
     * holds a value that passed that check.
     */
    private String  password;
    private String  verifyCode;
    private String  operationType;
    /**
     * Gates the enter click. When the text drops below 8 characters, password keeps its old value,
     * but this flag turns false and blocks the submit.
     */
    private boolean passwordValid = false;

    @Override
    public void initViews() {

        // VerificationActivity fills both extras before it starts this screen: the code it just
        // checked and its own operation type.
        this.verifyCode = getIntent().getStringExtra("io.welvonix.game.verify.code");
        this.operationType = getIntent().getStringExtra("account.operation.type");

        mInputEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Trimming comes before the length test: "  abcdefg  " trims to 7 characters, so
                // it stays invalid and the icon stays gray.
                String password = s.toString().trim();
                if (password.length() >= 8) {
                    mEnterIv.setImageResource(R.mipmap.bind_phone_blue);
                    passwordValid = true;
                    SetPasswordActivity.this.password = password;

                } else {
                    mEnterIv.setImageResource(R.mipmap.bind_phone_gray);
                    passwordValid = false;
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_set_password;
    }

    @OnClick({R.id.set_password_enter_iv, R.id.verification_back_iv})
    public void onViewClicked(View view) {
        // Both ids are the ones the binder routes here; any other view id falls through with no
        // action.
        switch (view.getId()) {

            case R.id.verification_back_iv:
                onBackPressed();
                break;

            case R.id.set_password_enter_iv: {

                if (passwordValid) {
                    // The phone number comes from preferences, not the intent: a password change
                    // takes the bound phone, which its code went to, the others the number just
                    // entered. If it is empty, the click silently does nothing.
                    String userPhoneNum = PreferenceUtils.getString("account.change.password".equals(operationType)
                            ? "io.welvonix.game.phone.bind" : "io.welvonix.game.phone.num", "");
                    if (!userPhoneNum.isEmpty()) {

                        // An operation type that matches none of these cases leaves the click with
                        // no effect.
                        switch (operationType) {
                            case "account.register":
                                registerAccount(userPhoneNum);
                                break;

                            case "account.forget.password":
                            case "account.change.password":
                                resetPassword(userPhoneNum);
                                break;

                            case "account.bind.type.third":
                            case "account.bind.type.setting":
                                bindPhone(userPhoneNum);
                                break;
                        }
                    }
                }
                break;
            }
        }
    }


    /**
     * 注册用户
     */
    private void registerAccount(final String phoneNum) {
        // On success it records the phone as bound, hands the returned user to onLoginSuccess,
        // then closes through postSuccessAndFinish.
        final AccountApiHelper request = new AccountApiHelper();
        request.registerByPhone(phoneNum, verifyCode, password, new AccountApiHelper.UserCallback() {
            @Override
            public void onSuccess(PostUser postUser) {

                PreferenceUtils.putString("io.welvonix.game.phone.bind", phoneNum);
                request.onLoginSuccess(postUser);
                finish();
                postSuccessAndFinish();
            }

            @Override
            public void onError(String errorMsg) {
                UiUtils.showToastOnUiThread(errorMsg);
            }
        });
    }

    /**
     * 绑定手机号
     */
    private void bindPhone(final String phoneNumber) {

        AccountApiHelper request = new AccountApiHelper();
        // Sends the phone, the checked code and the new password. On success it stores the bound
        // phone and reports the bind to SensorsTracker before closing.
        request.requestBind(phoneNumber, verifyCode, password, new AccountApiHelper.UserCallback() {
            @Override
            public void onSuccess(PostUser postUser) {

                PreferenceUtils.putString("io.welvonix.game.phone.bind", phoneNumber);
                SensorsTracker.trackBindedPhone(SetPasswordActivity.this);

                if (operationType.equals("account.bind.type.third")) {
                }

                postSuccessAndFinish();
            }

            @Override
            public void onError(String errorMsg) {
                UiUtils.showToastOnUiThread(errorMsg);
            }
        });
    }

    /**
     * 重置密码
     */
    private void resetPassword(final String phoneNumber) {

        final AccountApiHelper request = new AccountApiHelper();
        // Password reset goes through loginByPhoneCode with the arguments in the order password,
        // code, phone. Success logs the user in, stores the bound phone and shows a toast. Errors
        // from any of these requests only show the message and keep this screen open.
        request.loginByPhoneCode(password, verifyCode, phoneNumber, new AccountApiHelper
                .LoginCallback() {
            @Override
            public void onSuccess(PostUser postUser) {
                PreferenceUtils.putString("io.welvonix.game.phone.bind", phoneNumber);
                request.onLoginSuccess(postUser);
                UiUtils.showToastOnUiThread("重置成功！");
                postSuccessAndFinish();
            }

            @Override
            public void onError(String errorMsg) {
                UiUtils.showToastOnUiThread(errorMsg);
            }
        });
    }

    /**
     * VerificationActivity finishes when it receives this tag, so both screens of the flow close
     * together once an operation succeeds.
     */
    private void postSuccessAndFinish() {
        EventBus.getDefault().post(new AccountEvent("account.mission.success"));
        finish();
    }
}
