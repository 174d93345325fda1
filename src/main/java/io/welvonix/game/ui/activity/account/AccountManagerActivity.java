/*
 * Shows whether the account has a bound phone and routes the user to password change or phone
 * binding. The bound number is read from preferences into the phone field in initViews, and read
 * again whenever an AccountEvent tagged as mission success arrives; onViewClicked relies on that
 * field. With no bound number, password change is blocked by a notice dialog and phone binding
 * opens BindPhoneActivity directly. With a bound number, confirm dialogs either send a code and
 * open VerificationActivity, or open InputPasswordActivity.
 */
package io.welvonix.game.ui.activity.account;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import io.welvonix.game.R;
import io.welvonix.game.model.event.AccountEvent;
import io.welvonix.game.ui.base.BaseActivity;
import io.welvonix.game.ui.view.AccountDialog;
import io.welvonix.game.utils.AccountApiHelper;
import io.welvonix.game.utils.PreferenceUtils;
import io.welvonix.game.utils.SensorsTracker;
import io.welvonix.game.utils.UiUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 帐号管理页面，其中展示已经登录的帐号的状态，绑定的手机帐号一类的信息
 */
public class AccountManagerActivity extends BaseActivity {

    @Bind(R.id.account_manager_bind_the_phone_tv)
    TextView mPhoneTv;
    /**
     * Cached bound number, empty when none is stored; it is set in initViews before any click
     * handler reads it.
     */
    private String phone;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_account_manager;
    }

    @Override
    public void initViews() {
        // The empty default means the not-bound label is shown. A bound number is masked by
        // keeping characters 0-2 and 8-10 and replacing the five characters between them with
        // asterisks, so the code assumes an 11-character number.
        phone = PreferenceUtils.getString("io.welvonix.game.phone.bind", "");
        if (phone.isEmpty()){
            mPhoneTv.setText("未绑定");
        }else{
            String str = "已绑定" + phone.substring(0,3) + "*****" + phone.substring(8,11);
            mPhoneTv.setText(str);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AccountEvent event) {
        // The number is re-read from preferences rather than taken from the event, and it is
        // masked the same way as in initViews, so the label reflects a newly bound number.
        if (event.tag.equals("account.mission.success")) {
            phone = PreferenceUtils.getString("io.welvonix.game.phone.bind", "");
            if (phone.isEmpty()){
                mPhoneTv.setText("未绑定");
            }else{
                String str = "已绑定" + phone.substring(0,3) + "*****" + phone.substring(8,11);
                mPhoneTv.setText(str);
            }
        }
    }

    @OnClick({R.id.account_manager_back_iv, R.id.account_manager_change_password_ly, R.id.account_manager_bind_the_phone_ly})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.account_manager_back_iv:
                onBackPressed();
                break;
            case R.id.account_manager_change_password_ly:
                // The click is tracked before the bound check, so it is recorded even when the
                // action is then blocked.
                SensorsTracker.trackClickModifyPassword(this);

                // Password change needs a bound phone to receive the code. This single-button
                // dialog only informs the user, and both of its callbacks do nothing.
                if (phone.isEmpty()) {
                    new AccountDialog.Builder().setContext(this)
                            .setMessage("当前未绑定手机号，需要绑定手机号后才能进行此操作")
                            .setFirstButtonText("确定")
                            .setListener(new AccountDialog.DialogListener() {
                                @Override
                                public void onFirstButtonClick() {

                                }

                                @Override
                                public void onSecondButtonClick() {

                                }
                            }).build();
                    return;
                }


                // The dialog shows the masked bound number. Confirming sends a code to the full
                // number, and cancelling does nothing.
                new AccountDialog.Builder().setContext(this)
                        .setTitle("修改登录密码")
                        .setMessage("将给手机" + phone.substring(0,3) + "*****" + phone.substring(8,11) + "发送验证码")
                        .setFirstButtonText("取消")
                        .setSecondButtonText("确认")
                        .setListener(new AccountDialog.DialogListener() {
                            @Override
                            public void onFirstButtonClick() {

                            }

                            @Override
                            public void onSecondButtonClick() {

                                AccountApiHelper sender = new AccountApiHelper();


                                sender.sendCode(phone, AccountManagerActivity.this, new AccountApiHelper.ProgressCallback() {
                                    @Override
                                    public void onError(String message) {
                                        UiUtils.showToastOnUiThread(message);
                                    }

                                    @Override
                                    public void onSuccess() {
                                        // A code was sent, so VerificationActivity opens with the
                                        // change-password operation type.
                                        Intent intent = new Intent(AccountManagerActivity.this, VerificationActivity.class);
                                        intent.putExtra("account.operation.type", "account.change.password");
                                        startActivity(intent);
                                    }
                                });
                            }
                        }).build();


                break;

            case R.id.account_manager_bind_the_phone_ly:


                // With no bound phone, binding goes straight to BindPhoneActivity with the setting
                // type. With a bound phone, replacing it first goes through a confirm dialog and
                // then InputPasswordActivity, which on a password match opens BindPhoneActivity
                // with the change-bind type.
                if (phone.isEmpty()) {
                    Intent intent = new Intent(this, BindPhoneActivity.class);
                    intent.putExtra("account.operation.type", "account.bind.type.setting");
                    startActivity(intent);
                    return;
                }

                new AccountDialog.Builder().setContext(this)
                        .setMessage("是否更换绑定")
                        .setFirstButtonText("取消")
                        .setSecondButtonText("确认")
                        .setListener(new AccountDialog.DialogListener() {
                            @Override
                            public void onFirstButtonClick() {

                            }

                            @Override
                            public void onSecondButtonClick() {

                                Intent intent = new Intent(AccountManagerActivity.this, InputPasswordActivity.class);
                                startActivity(intent);
                            }
                        }).build();

                break;
        }
    }

}
