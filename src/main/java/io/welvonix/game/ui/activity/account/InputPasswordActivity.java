/*
 * Asks for the login password before the bound phone can be replaced. A text watcher marks the
 * input valid once its trimmed length reaches eight characters, and it stores that value. Tapping
 * enter while the input is valid asks AccountApiHelper.checkPassword to verify it. A match opens
 * BindPhoneActivity with the change-bind operation type and the password as an extra, and a
 * mismatch shows a toast. The screen finishes when an AccountEvent tagged mission success arrives.
 */
package io.welvonix.game.ui.activity.account;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import io.welvonix.game.R;
import io.welvonix.game.model.event.AccountEvent;
import io.welvonix.game.ui.base.BaseActivity;
import io.welvonix.game.utils.AccountApiHelper;
import io.welvonix.game.utils.UiUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 输入登录密码，验证通过后更换绑定手机号
 */
public class InputPasswordActivity extends BaseActivity {

    @Bind(R.id.set_password_input_et)
    EditText mInputEt;
    @Bind(R.id.set_password_enter_iv)
    ImageView mEnterIv;

    /**
     * passwordValid gates the enter click, and password keeps the last value that reached eight
     * characters.
     */
    private boolean passwordValid;
    private String password;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_input_password;
    }

    @Override
    public void initViews() {
        InputMethodManager inputMethodManager = (InputMethodManager) mInputEt.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is requested again on every layout pass while the input is laid out.
        mInputEt.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                inputMethodManager.showSoftInput(mInputEt, 0);
            }
        });

        mInputEt.requestFocus();

        mInputEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String password = s.toString().trim();
                // Only the length is checked here: 7 characters leave the icon gray and 8 turn it
                // blue. Whether the password is correct is decided by checkPassword on click.
                if (password.length() >= 8) {
                    mEnterIv.setImageResource(R.mipmap.bind_phone_blue);
                    passwordValid = true;
                     InputPasswordActivity.this.password = password;
                }else{
                    mEnterIv.setImageResource(R.mipmap.bind_phone_gray);
                    passwordValid = false;
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AccountEvent event) {
        if (event.tag.equals("account.mission.success")) {
            finish();
        }
    }

    @OnClick({R.id.input_phone_psd_back_iv, R.id.set_password_enter_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.input_phone_psd_back_iv:
                onBackPressed();
                break;

            case R.id.set_password_enter_iv:

                if (passwordValid){
                    AccountApiHelper checker = new AccountApiHelper();

                    checker.checkPassword(password, new AccountApiHelper.PasswordCheckCallback() {
                        @Override
                        public void onResult(boolean match) {
                            // A match opens BindPhoneActivity with the change-bind type, so back
                            // there uses the default handling rather than the third-party skip.
                            if (match){
                                Intent intent = new Intent(InputPasswordActivity.this, BindPhoneActivity.class);
                                intent.putExtra("password", password);
                                intent.putExtra("account.operation.type", "account.change.bind.phone");
                                startActivity(intent);
                            }else {
                                UiUtils.showToast("密码不正确");
                            }
                        }

                        @Override
                        public void onError(String message) {
                            UiUtils.showToastOnUiThread(message);
                        }
                    });
                }

                break;
        }
    }

}
