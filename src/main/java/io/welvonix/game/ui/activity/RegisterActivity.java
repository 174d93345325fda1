/*
 * Register screen with a phone number field, a captcha field and a register button whose look
 * follows the input. initData attaches one shared text watcher to both fields. Every edit in
 * either field then restyles the button: grey text on the disabled background while either field
 * is empty, and white text on the enabled background once both hold text.
 */
package io.welvonix.game.ui.activity;

import android.graphics.Color;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;

import butterknife.Bind;

import io.welvonix.game.R;
import io.welvonix.game.ui.base.BaseActivity;
import io.welvonix.game.ui.base.BasePresenter;
import io.welvonix.game.utils.UiUtils;

public class RegisterActivity extends BaseActivity {

    @Bind(R.id.phone_num)
    AppCompatEditText phone_num;
    @Bind(R.id.captcha)
    AppCompatEditText captcha;
    @Bind(R.id.register)
    Button register;

    /**
     * One watcher instance serves both fields, so the check it runs has to read both fields rather
     * than the text it is handed.
     */
    TextWatcher inputWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Both fields are read on every change. For example, with "138" typed as the phone
            // number and an empty captcha, the button stays disabled until the first captcha
            // character arrives. Nothing is trimmed, so a lone space counts as text.
            if (getPhoneText().equals("") || getCaptchaText().equals("")) {
                register.setBackground(UiUtils.getDrawable(R.drawable.login_button_disable));
                register.setTextColor(Color.rgb(112, 117, 131));
            } else {
                register.setBackground(UiUtils.getDrawable(R.drawable.login_button_enable));
                register.setTextColor(Color.rgb(255, 255, 255));
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    @Override
    protected BasePresenter createPresenter() {
        // No presenter is supplied for this screen.
        return null;
    }

    @Override
    public boolean isSwipeBackEnabled() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    public void initViews() {
        setTitle2("注册", "");
    }

    @Override
    public void initData() {
        // The watcher reacts only to later edits, so the button is not restyled until the user
        // first types in either field.
        phone_num.addTextChangedListener(inputWatcher);
        captcha.addTextChangedListener(inputWatcher);
    }

    private String getCaptchaText() {
        return captcha.getText().toString();
    }

    private String getPhoneText() {
        return phone_num.getText().toString();
    }
}
