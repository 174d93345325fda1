/*
 * Shows the screen where a four-digit SMS code is entered for an account operation, taking the
 * phone number from preferences by operation type. An EditText feeds four display boxes, and once
 * four characters are present the code is checked. For a bind-phone change, changePhone is called
 * directly; otherwise the code is verified and SetPasswordActivity opens with the code and the
 * operation type. A countdown gates the resend link and resumes the remaining time of a recent
 * send. The screen finishes when the account success event arrives, which SetPasswordActivity
 * posts when it completes.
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
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import io.welvonix.game.R;
import io.welvonix.game.app.GameApp;
import io.welvonix.game.model.event.AccountEvent;
import io.welvonix.game.ui.base.BaseActivity;
import io.welvonix.game.ui.view.CountDownHelper;
import io.welvonix.game.utils.AccountApiHelper;
import io.welvonix.game.utils.PreferenceUtils;
import io.welvonix.game.utils.SensorsTracker;
import io.welvonix.game.utils.UiUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//输入验证码界面
public class VerificationActivity extends BaseActivity {

    @Bind(R.id.verification_description_tv)
    TextView                 mDescriptionTv;
    @Bind(R.id.verification_input_et)
    EditText                 mInputEt;
    @Bind(R.id.verification_first_tv)
    TextView                 mFirstTv;
    @Bind(R.id.verification_second_tv)
    TextView                 mSecondTv;
    @Bind(R.id.verification_third_tv)
    TextView                 mThirdTv;
    @Bind(R.id.verification_forth_tv)
    TextView                 mForthTv;
    @Bind(R.id.verification_count_tv)
    TextView                 mCountTv;

    private InputMethodManager inputMethodManager;
    private String             operationType;
    /**
     * Holds the phone number read in initViews. It is shown in the description, compared in the
     * countdown set-up, and passed as the phone to changePhone, sendVerifyCode and sendCode.
     */
    private String             verifyCode;
    /**
     * Stays false while a countdown runs and turns true only in onFinish2, so the resend link
     * works only after the timer ends.
     */
    private boolean            resendEnabled = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_vertification;
    }

    @Override
    public void initViews() {

        operationType = getIntent().getStringExtra("account.operation.type");
        // A password change reads the bound phone; every other operation reads the number just
        // entered, matching the choice SetPasswordActivity makes.
        if (operationType.equals("account.change.password")) {
            verifyCode = PreferenceUtils.getString("io.welvonix.game.phone.bind", "");
        } else {
            verifyCode = PreferenceUtils.getString("io.welvonix.game.phone.num", "");
        }
        mDescriptionTv.setText("已将4位验证码发送至  " + verifyCode);

        inputMethodManager = (InputMethodManager) mInputEt.getContext().getSystemService(Context
                .INPUT_METHOD_SERVICE);

        // The listener is never removed, so it asks for the keyboard on each global layout pass
        // while the field is attached.
        mInputEt.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver
                .OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                inputMethodManager.showSoftInput(mInputEt, 0);
            }
        });

        // Focus goes to the input so the keyboard request in the layout listener has a target.
        mInputEt.requestFocus();

        // Resumes an earlier countdown only if the last send was to this same number and under 60
        // s ago. For example, a send 15 s ago gives last = 15000 and a countdown of 45000 ms;
        // otherwise the full 60000 ms is used.
        long last = System.currentTimeMillis() - PreferenceUtils.getLong("io.welvonix.game.phone.msg.time", 0L);

        //同一号码60秒内已发送过验证码时, 继续剩余的倒计时
        long milis = verifyCode.equals(PreferenceUtils.getString("io.welvonix.game.phone.num", "")) && last <
                60000L ? 60000L - last : 60000L;

        // The second argument is the tick interval, 1000 ms, so the label is updated about once a
        // second.
        CountDownHelper countDownHelper = new CountDownHelper(milis, 1000L);
        countDownHelper.setListener(new CountDownHelper.TimerListener() {

            @Override
            public void onTick2(long l) {
                resendEnabled = false;

                mCountTv.setTextColor(GameApp.getColorById(R.color.global_text_gray));
                // Integer division truncates, so 44999 shows as 44s.
                long count = l / 1000L;
                mCountTv.setText("重新发送 (" + count + "s)");
            }

            @Override
            public void onFinish2() {
                resendEnabled = true;
                mCountTv.setTextColor(GameApp.getColorById(R.color.colorPrimary));
                mCountTv.setText("重新发送");
            }
        });
        countDownHelper.start();

        mInputEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String code = s.toString().trim();
                // Each length fills the boxes from the trimmed code and marks the next empty box
                // blue. At length 0 the first box is blue; at length 4 all are gray. Lengths above
                // 4 match no case, so the boxes keep their last state and no check runs.
                switch (code.length()) {
                    case 0:
                        mFirstTv.setText("");
                        mSecondTv.setText("");
                        mThirdTv.setText("");
                        mForthTv.setText("");

                        mFirstTv.setBackground(GameApp.getDrawableById(R.drawable.verification_bg_blue));
                        mSecondTv.setBackground(GameApp.getDrawableById(R.drawable.verification_bg_gray));
                        mThirdTv.setBackground(GameApp.getDrawableById(R.drawable.verification_bg_gray));
                        mForthTv.setBackground(GameApp.getDrawableById(R.drawable.verification_bg_gray));
                        break;

                    case 1:
                        mFirstTv.setText("" + code.charAt(0));
                        mSecondTv.setText("");
                        mThirdTv.setText("");
                        mForthTv.setText("");

                        mFirstTv.setBackground(GameApp.getDrawableById(R.drawable.verification_bg_gray));
                        mSecondTv.setBackground(GameApp.getDrawableById(R.drawable.verification_bg_blue));
                        mThirdTv.setBackground(GameApp.getDrawableById(R.drawable.verification_bg_gray));
                        mForthTv.setBackground(GameApp.getDrawableById(R.drawable.verification_bg_gray));
                        break;

                    case 2:
                        mFirstTv.setText("" + code.charAt(0));
                        mSecondTv.setText("" + code.charAt(1));
                        mThirdTv.setText("");
                        mForthTv.setText("");

                        mFirstTv.setBackground(GameApp.getDrawableById(R.drawable.verification_bg_gray));
                        mSecondTv.setBackground(GameApp.getDrawableById(R.drawable.verification_bg_gray));
                        mThirdTv.setBackground(GameApp.getDrawableById(R.drawable.verification_bg_blue));
                        mForthTv.setBackground(GameApp.getDrawableById(R.drawable.verification_bg_gray));
                        break;

                    case 3:
                        mFirstTv.setText("" + code.charAt(0));
                        mSecondTv.setText("" + code.charAt(1));
                        mThirdTv.setText("" + code.charAt(2));
                        mForthTv.setText("");

                        mFirstTv.setBackground(GameApp.getDrawableById(R.drawable.verification_bg_gray));
                        mSecondTv.setBackground(GameApp.getDrawableById(R.drawable.verification_bg_gray));
                        mThirdTv.setBackground(GameApp.getDrawableById(R.drawable.verification_bg_gray));
                        mForthTv.setBackground(GameApp.getDrawableById(R.drawable.verification_bg_blue));
                        break;

                    // Reaching exactly four characters is the only path that triggers
                    // checkVerifyCode.
                    case 4:
                        mFirstTv.setText("" + code.charAt(0));
                        mSecondTv.setText("" + code.charAt(1));
                        mThirdTv.setText("" + code.charAt(2));
                        mForthTv.setText("" + code.charAt(3));

                        mFirstTv.setBackground(GameApp.getDrawableById(R.drawable.verification_bg_gray));
                        mSecondTv.setBackground(GameApp.getDrawableById(R.drawable.verification_bg_gray));
                        mThirdTv.setBackground(GameApp.getDrawableById(R.drawable.verification_bg_gray));
                        mForthTv.setBackground(GameApp.getDrawableById(R.drawable.verification_bg_gray));

                        checkVerifyCode(code);
                        break;
                }
            }
        });
    }

    private void checkVerifyCode(final String code) {

        // With no phone number stored, nothing is sent and the typed code just stays in the boxes.
        if (!verifyCode.isEmpty()) {

            AccountApiHelper request = new AccountApiHelper();

            //如果是修改绑定的手机就不用校验 然后跳过去 而是直接更改绑定的手机号
            if (operationType.equals("account.change.bind.phone")) {
                String oldPhone = PreferenceUtils.getString("io.welvonix.game.phone.bind", "");

                // Passes the typed code, the new number and the old bound number. On success it
                // stores the returned number as the bound phone and posts the success event, which
                // the onEvent handler in this activity uses to finish it.
                request.changePhone(code, verifyCode, oldPhone, new AccountApiHelper
                        .PhoneChangeCallback() {
                    @Override
                    public void onSuccess(String newPhone) {
                        PreferenceUtils.putString("io.welvonix.game.phone.bind", newPhone);
                        SensorsTracker.trackBindedPhone(VerificationActivity.this);
                        EventBus.getDefault().post(new AccountEvent("account.mission.success"));
                    }

                    @Override
                    public void onError(String msg) {
                        UiUtils.showToastOnUiThread(msg);
                        // Clearing the text runs the watcher with length 0, which empties the
                        // boxes and moves the blue mark back to the first one.
                        mInputEt.setText("");
                    }
                });
            } else {
                // If the code checks out, SetPasswordActivity starts on top of this screen and
                // this one stays open. It closes later through the success event that
                // SetPasswordActivity posts.
                request.sendVerifyCode(verifyCode, code, new AccountApiHelper.SuccessCallback() {
                    @Override
                    public void onSuccess() {

                        Intent intent = new Intent(VerificationActivity.this,
                                SetPasswordActivity.class);
                        intent.putExtra("io.welvonix.game.verify.code", code);
                        intent.putExtra("account.operation.type", operationType);
                        startActivity(intent);
                    }

                    @Override
                    public void onError(String msg) {
                        UiUtils.showToastOnUiThread(msg);
                        mInputEt.setText("");
                    }
                });
            }

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clearing on every resume resets the boxes, for example when the user returns from
        // SetPasswordActivity without finishing.
        mInputEt.setText("");
    }

    /**
     * Delivered on the main thread, so finish runs there. Events with any other tag are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AccountEvent event) {

        if (event.tag.equals("account.mission.success")) {
            finish();
        }
    }

    @OnClick({R.id.verification_back_iv, R.id.verification_count_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.verification_back_iv: {
                onBackPressed();
                break;
            }

            case R.id.verification_count_tv: {

                // resendEnabled is true only after the previous countdown has finished, so the new
                // 60 s timer never overlaps a running one. Errors leave the flag true so the user
                // can retry.
                if (resendEnabled) {
                    AccountApiHelper request = new AccountApiHelper();
                    request.sendCode(verifyCode, this, new AccountApiHelper.ProgressCallback() {
                        @Override
                        public void onSuccess() {
                            // A resend always starts the full 60 s, with the same label and flag
                            // handling as the first timer.
                            CountDownHelper countDownHelper = new CountDownHelper
                                    (60000L, 1000L);
                            countDownHelper.setListener(new CountDownHelper.TimerListener() {

                                @Override
                                public void onTick2(long l) {

                                    resendEnabled = false;
                                    mCountTv.setTextColor(GameApp.getColorById(R.color
                                            .global_text_gray));
                                    long count = l / 1000L;
                                    mCountTv.setText("重新发送 (" + count + "s)");
                                }

                                @Override
                                public void onFinish2() {
                                    resendEnabled = true;
                                    mCountTv.setTextColor(GameApp.getColorById(R.color.colorPrimary));
                                    mCountTv.setText("重新发送");
                                }
                            });
                            countDownHelper.start();
                            UiUtils.showToastOnUiThread("发送成功");
                        }

                        @Override
                        public void onError(String msg) {
                            UiUtils.showToastOnUiThread(msg);
                        }
                    });
                }
                break;
            }

            // These cases move focus back to the input field so typing continues there.
            case R.id.verification_first_tv:
            case R.id.verification_second_tv:
            case R.id.verification_third_tv:
            case R.id.verification_forth_tv: {
                mInputEt.requestFocus();
                break;
            }
        }
    }
}
