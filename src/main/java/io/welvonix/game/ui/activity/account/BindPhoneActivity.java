/*
 * Collects a phone number to bind and moves on to VerificationActivity once a code exists for it.
 * A text watcher keeps phoneValid and phoneNumber in step with the input and switches the enter
 * icon between blue and gray. Tapping enter while the input is valid runs startVerification. It
 * asks whether the number is already taken, compares the number with the stored bound number and
 * with the last number a code was sent to, and then either reuses a recent code or sends a new
 * one. The operation type from the intent is passed on unchanged, and an AccountEvent tagged
 * mission success closes the screen.
 */
package io.welvonix.game.ui.activity.account;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import io.welvonix.game.R;
import io.welvonix.game.app.GameApp;
import io.welvonix.game.model.entity.PostUser;
import io.welvonix.game.model.event.AccountEvent;
import io.welvonix.game.ui.base.BaseActivity;
import io.welvonix.game.utils.AccountApiHelper;
import io.welvonix.game.utils.Navigator;
import io.welvonix.game.utils.PreferenceUtils;
import io.welvonix.game.utils.SensorsTracker;
import io.welvonix.game.utils.UiUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 手机验证
 */
public class BindPhoneActivity extends BaseActivity {

    @Bind(R.id.bind_phone_input_et)
    EditText mInputEt;
    @Bind(R.id.bing_phone_enter_iv)
    ImageView mEnterIv;
    @Bind(R.id.bind_phone_service_link_tv)
    TextView mLinkTv;
    /**
     * Opened by the terms link, with the user-term string as the page title.
     */
    String termsUrl = "http://app.example/protocol/index.html";
    private String phoneNumber;
    /**
     * True only while the current input passes the check in afterTextChanged. phoneNumber keeps
     * the last valid value after the input turns invalid, so clicks must check this flag rather
     * than phoneNumber.
     */
    private boolean phoneValid = false;
    private InputMethodManager inputMethodManager;
    private String operationType;
    private PostUser userInfo;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bind_the_phone;
    }

    @Override
    public void initViews() {
        // The operation type controls back handling and is forwarded to VerificationActivity;
        // user_info is read only in onBackPressed.
        operationType = getIntent().getStringExtra("account.operation.type");
        userInfo = (PostUser) getIntent().getSerializableExtra("user_info");
        mLinkTv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

        inputMethodManager = (InputMethodManager) mInputEt.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is requested again on every layout pass of the input, and this listener is
        // never removed.
        mInputEt.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                inputMethodManager.showSoftInput(mInputEt, 0);
            }
        });

        mInputEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String phone = s.toString().trim();
                // Valid means exactly 11 characters after trimming that also pass isPhoneNumber.
                // For example, 10 digits leave phoneValid false and the icon gray.
                if (!phone.isEmpty() && phone.length() == 11 && AccountApiHelper.isPhoneNumber(phone)) {
                    phoneValid = true;
                    phoneNumber = phone;
                    mEnterIv.setImageResource(R.mipmap.bind_phone_blue);
                } else {
                    phoneValid = false;
                    mEnterIv.setImageResource(R.mipmap.bind_phone_gray);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Focus is requested on every resume, so the input takes focus again, for example when
        // returning from verification.
        mInputEt.requestFocus();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AccountEvent event) {
        if (event.tag.equals("account.mission.success")) {
            // Finishing on success drops this screen once the account operation completes.
            finish();
        }
    }

    @OnClick({R.id.bind_phone_back_iv, R.id.bing_phone_enter_iv, R.id.bind_phone_service_link_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bind_phone_back_iv:
                onBackPressed();
                break;

            case R.id.bing_phone_enter_iv:
                if (phoneValid){
                     startVerification(operationType);
                }
                break;

            case R.id.bind_phone_service_link_tv:
                Navigator.openWebPage(this, termsUrl, GameApp.getStringById(R.string.setting_user_term));
                break;
        }
    }

    // 检查手机号是否已被绑定，未绑定则发送验证码并进入验证页
    private void startVerification(String operationType) {

        // The helper is final so the nested callback can reuse it to send the code after the
        // existence check.
        final AccountApiHelper sender = new AccountApiHelper();
        sender.checkPhoneExists(phoneNumber, new AccountApiHelper.PhoneExistCallback() {
            @Override
            public void onError(String message) {
                UiUtils.showToastOnUiThread(message);
            }

            @Override
            public void onResult(boolean bound) {
                // A number that is already bound is rejected with a toast before any code is sent.
                if (bound){
                    UiUtils.showToastOnUiThread("该手机号已被绑定，请更换");
                    return;
                }

                // The stored time of the last code sent, or 0 if none was ever sent.
                long time = PreferenceUtils.getLong("io.welvonix.game.phone.msg.time", 0l);

                String lastSendPhone = PreferenceUtils.getString("io.welvonix.game.phone.num", "");
                String phoneBindBefore = PreferenceUtils.getString("io.welvonix.game.phone.bind", "");
                // The order of checks matters. The currently bound number is refused first. If a
                // code went to this same number less than 60*1000 ms ago, nothing is sent and
                // verification opens directly: a send at time t followed by a retry at t+30 s
                // reuses the code, while a retry at t+61 s sends a new one. Otherwise a new code
                // is sent.
                if (phoneNumber.equals(phoneBindBefore)){
                    UiUtils.showToast("手机号与原手机号重复，请更换手机号");
                }else if (phoneNumber.equals(lastSendPhone) && time != 0l && System.currentTimeMillis() - time < 60 * 1000){
                    // 一分钟内已向该号码发送过验证码，不再重新发送
                    PreferenceUtils.putString("io.welvonix.game.phone.num", phoneNumber);
                    Intent intent = new Intent(BindPhoneActivity.this, VerificationActivity.class);
                    intent.putExtra("account.operation.type", operationType);
                    startActivity(intent);
                }else{
                    sender.sendCode(phoneNumber, BindPhoneActivity.this, new AccountApiHelper.ProgressCallback() {
                        @Override
                        public void onError(String message) {
                            UiUtils.showToastOnUiThread(message);
                        }

                        @Override
                        public void onSuccess() {
                            // The number and time are recorded only after a successful send, and
                            // the 60-second reuse check reads them on the next attempt.
                            PreferenceUtils.putString("io.welvonix.game.phone.num", phoneNumber);
                            PreferenceUtils.putLong("io.welvonix.game.phone.msg.time", System.currentTimeMillis());

                            Intent intent = new Intent(BindPhoneActivity.this, VerificationActivity.class);
                            intent.putExtra("account.operation.type", operationType);
                            startActivity(intent);

                        }
                    });
                }
            }
        });

    }

    @Override
    public void onBackPressed() {
        // For a third-party bind whose user info is not comprehensive, pressing back counts as
        // skipping the binding: the skip is tracked and the screen finishes instead of using the
        // default back handling.
        if (operationType.equals("account.bind.type.third") && !userInfo.comprehensive) {
            SensorsTracker.trackSkipBindPhone(this);
            finish();
        } else {
            super.onBackPressed();
        }
    }


}
