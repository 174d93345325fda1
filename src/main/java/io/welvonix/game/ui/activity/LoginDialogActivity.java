/*
 * A dialog-style login screen offering WeChat, QQ and Weibo sign-in through the UMeng social SDK,
 * or sign-in with phone number and password. A social button calls getPlatformInfo, and the SDK
 * answers through onComplete, onError or onCancel. onComplete passes the platform ids to
 * LoginPresenter.login2, and showUser finishes the screen. The phone path runs in steps. Text
 * watchers keep phoneNumber, password and their validity flags current, and the enter buttons read
 * those flags. The first enter button either opens the password panel or sends a verification
 * code. The second enter button logs in with the stored values. An AccountEvent tagged
 * account.mission.success also closes the screen.
 */
package io.welvonix.game.ui.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;

import io.welvonix.game.R;
import io.welvonix.game.app.GameApp;
import io.welvonix.game.view.UserView;
import io.welvonix.game.model.entity.PostUser;
import io.welvonix.game.model.event.AccountEvent;
import io.welvonix.game.ui.presenter.LoginPresenter;
import io.welvonix.game.ui.activity.account.VerificationActivity;
import io.welvonix.game.ui.base.BaseActivity;
import io.welvonix.game.utils.AccountApiHelper;
import io.welvonix.game.utils.PreferenceUtils;
import io.welvonix.game.utils.SensorsTracker;
import io.welvonix.game.utils.UiUtils;
import io.welvonix.game.utils.Navigator;
import io.welvonix.game.utils.KeyboardUtil;
import io.welvonix.game.utils.UserSession;

import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as its own UMeng auth listener and as the view its presenter reports to, so both social
 * callbacks and presenter results land here.
 */
public class LoginDialogActivity extends BaseActivity implements UMAuthListener, UserView {
    @Bind(R.id.set_password_ly)
    LinearLayout mLayout;

    @Bind(R.id.set_password_content_ly)
    LinearLayout mLoginLayout;

    @Bind(R.id.login_dialog_input_ly)
    LinearLayout mInputLayout;

    @Bind(R.id.login_dialog_close)
    ImageView Close;

    @Bind(R.id.login_dialog_wechat)
    LinearLayout weChat;

    @Bind(R.id.login_dialog_qq)
    LinearLayout qq;

    @Bind(R.id.login_dialog_weibo)
    LinearLayout weibo;

    @Bind(R.id.login_dialog_phone)
    LinearLayout phone;

    @Bind(R.id.login_dialog_input_phone_input_et)
    EditText mInputPhoneEt;

    @Bind(R.id.login_dialog_input_enter_iv)
    ImageView mEnterIv;

    @Bind(R.id.login_dialog_input_phone_service_link_tv)
    TextView mServiceLinkTv;

    @Bind(R.id.login_dialog_input_phone_close)
    ImageView loginDialogInputPhoneClose;

    @Bind(R.id.login_dialog_input_phone_input_psd_et)
    EditText mInputPsdEt;

    @Bind(R.id.login_dialog_input_psd_enter_iv)
    ImageView mPsdEnterIv;

    @Bind(R.id.login_dialog_input_psd_ly)
    LinearLayout mInputPsdLy;

    @Bind(R.id.login_dialog_input_psd_service_link_tv)
    TextView mPsdLinkTv;

    /**
     * Built in onPreInit and registered with the base class; onComplete uses it to log in with
     * social credentials.
     */
    private LoginPresenter presenter5;
    /**
     * Holds the last valid number typed; an edit that invalidates the input clears phoneValid but
     * leaves this value in place.
     */
    private String phoneNumber;
    private String password;
    private AccountApiHelper accountManager;
    /**
     * Set only by the text watchers; click handlers treat false as "ignore the tap".
     */
    private boolean phoneValid = false;
    private boolean passwordValid = false;


    @Override
    protected void onPreInit() {
        // The presenter is created here so it exists before any view or auth callback can need it.
        super.onPreInit();
        presenter5 = new LoginPresenter(this);
        addPresenter(presenter5);
    }

    @Override
    public boolean isSwipeBackEnabled() {
        return false;
    }

    /**
     * Empty and without a super call, so any status bar colouring the base class would do is
     * skipped for this dialog.
     */
    @Override
    protected void setStatusBarColor() {

    }

    @Override
    public void initViews() {
        super.initViews();
        Animation animBg = AnimationUtils.loadAnimation(this, R.anim.bg_alpha);
        // Fill-after keeps the background at the animation's final state instead of snapping back
        // when it ends.
        animBg.setFillAfter(true);
        mLayout.startAnimation(animBg);

        // Slides the option panel up from 400 pixels below its place to its final position over
        // 400 ms.
        Animation animLy = new TranslateAnimation(0, 0, 400, 0);
        animLy.setDuration(400);
        mLoginLayout.startAnimation(animLy);

        // setFlags replaces the paint's flag set with the underline flag, so the two terms links
        // draw underlined.
        mServiceLinkTv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        mPsdLinkTv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);


        mInputPhoneEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String mobiles = s.toString().trim();
                // The trimmed text must be exactly 11 characters and pass isPhoneNumber; a
                // 10-character entry leaves the arrow gray and phoneValid false.
                if (!mobiles.isEmpty() && mobiles.length() == 11 && AccountApiHelper.isPhoneNumber(mobiles)) {
                    phoneValid = true;
                    phoneNumber = mobiles;
                    mEnterIv.setImageResource(R.mipmap.bind_phone_blue);
                } else {
                    phoneValid = false;
                    mEnterIv.setImageResource(R.mipmap.bind_phone_gray);
                }
            }
        });
        mInputPsdEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String psd = s.toString().trim();
                // The trimmed password needs at least 8 characters: 7 keeps the arrow gray, 8
                // turns it blue and stores the trimmed value.
                if (!psd.isEmpty() && psd.length() >= 8) {
                    passwordValid = true;
                    password = psd;
                    mPsdEnterIv.setImageResource(R.mipmap.bind_phone_blue);
                } else {
                    passwordValid = false;
                    mPsdEnterIv.setImageResource(R.mipmap.bind_phone_gray);
                }
            }
        });

    }

    @Override
    public void initListeners() {
        super.initListeners();
        // Created here rather than in a field initializer; the enter and forget clicks call it, so
        // it must exist before the user can reach them.
        accountManager = new AccountApiHelper();
        UMShareAPI mShareAPI = UMShareAPI.get(this);
        UMShareConfig config = new UMShareConfig();
        config.isNeedAuthOnGetUserInfo(true);
        mShareAPI.setShareConfig(config);
        // QQ and WeChat options are hidden when their apps are not installed; Weibo stays visible
        // either way.
        if (mShareAPI.isInstall(this, SHARE_MEDIA.QQ)) {
            qq.setVisibility(View.VISIBLE);
        } else {
            qq.setVisibility(View.GONE);
        }
        if (mShareAPI.isInstall(this, SHARE_MEDIA.WEIXIN)) {
            weChat.setVisibility(View.VISIBLE);
        } else {
            weChat.setVisibility(View.GONE);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.login_dialog;
    }

    @OnClick({R.id.login_dialog_close, R.id.login_dialog_wechat, R.id.login_dialog_qq, R.id.login_dialog_weibo
            , R.id.login_dialog_phone, R.id.login_dialog_input_enter_iv, R.id.login_dialog_input_phone_service_link_tv
            , R.id.login_dialog_input_phone_close,R.id.login_dialog_input_phone_psd_close, R.id.login_dialog_input_psd_enter_iv
            , R.id.login_dialog_input_psd_service_link_tv, R.id.login_dialog_input_psd_forget_tv})
    public void onViewClicked(View view) {
        // Uses the application context for the SDK instance; the activity itself is still passed
        // to each getPlatformInfo call.
        UMShareAPI umShareAPI = UMShareAPI.get(getApplicationContext());
        switch (view.getId()) {
            // All three close buttons share onBackPressed, so each panel closes the whole screen.
            case R.id.login_dialog_close:
            case R.id.login_dialog_input_phone_close:
            case R.id.login_dialog_input_phone_psd_close:
                onBackPressed();
                break;
            case R.id.login_dialog_wechat:
                // The activity is passed as the listener, so the result arrives in onComplete,
                // onError or onCancel below.
                umShareAPI.getPlatformInfo(this, SHARE_MEDIA.WEIXIN, this);
                break;
            case R.id.login_dialog_qq:
                umShareAPI.getPlatformInfo(this, SHARE_MEDIA.QQ, this);
                break;
            case R.id.login_dialog_weibo:
                umShareAPI.getPlatformInfo(this, SHARE_MEDIA.SINA, this);
                break;
            case R.id.login_dialog_phone:
                // Switches from the option panel to the phone panel, hiding the password panel
                // too, then slides it up from 600 pixels and opens the keyboard on the number
                // field.
                mLoginLayout.setVisibility(View.GONE);
                mInputPsdLy.setVisibility(View.GONE);
                mInputLayout.setVisibility(View.VISIBLE);
                Animation animLy = new TranslateAnimation(0, 0, 600, 0);
                animLy.setDuration(400);
                mInputLayout.startAnimation(animLy);
                mInputPhoneEt.requestFocus();
                KeyboardUtil.showKeyboard(mInputPhoneEt, this);
                break;
            case R.id.login_dialog_input_enter_iv:
                // A tap with an invalid number does nothing and gives no message.
                if (phoneValid) {
                    accountManager.checkAccountExists(phoneNumber, new AccountApiHelper.AccountExistCallback() {
                        @Override
                        public void onError(String hint) {
                            UiUtils.showToastOnUiThread(hint);
                        }

                        @Override
                        public void onResult(boolean hasPassword) {
                            // The callback's hasPassword becomes showPasswordOrRegister's
                            // isRegister: true shows the password panel, false goes to
                            // registration.
                            showPasswordOrRegister(hasPassword);
                        }
                    });
                }
                break;
            case R.id.login_dialog_input_psd_enter_iv:
                // A tap with fewer than 8 password characters does nothing.
                if (passwordValid) {
                    bindPhone();
                }
                break;
            case R.id.login_dialog_input_phone_service_link_tv:
            case R.id.login_dialog_input_psd_service_link_tv:
                Navigator.openWeb(this, SettingActivity.PROTOCOL_URL, GameApp.getStringById(R.string.setting_user_term));
                break;
            case R.id.login_dialog_input_psd_forget_tv:
                // Forgotten password reuses the code-verification path with the number already
                // entered on the phone panel.
                SensorsTracker.trackClickForgetPassword(this);
                goVerification("account.forget.password");
                break;
            default:
                break;
        }
    }

    /**
     * Callers pass whether the account has a password; true reveals only the password panel, false
     * starts registration by verification code.
     */
    private void showPasswordOrRegister(boolean isRegister) {
        if (isRegister) {
            mLoginLayout.setVisibility(View.GONE);
            mInputPsdLy.setVisibility(View.VISIBLE);
            mInputLayout.setVisibility(View.GONE);
        } else {
            goVerification("account.register");
        }
    }

    /**
     * Reads the cached number and the time of the last code sent; a time of 0 means no code has
     * been recorded.
     */
    private void goVerification(final String operation) {
        Long time = PreferenceUtils.getLong("io.welvonix.game.phone.msg.time", 0L);
        String cachePhone = PreferenceUtils.getString("io.welvonix.game.phone.num","");
        // A code sent to the same number within the last minute is still valid, so skip resending
        if (phoneNumber.equals(cachePhone) && time != 0l && (System.currentTimeMillis() - time) < 60000L) {
            PreferenceUtils.putString("io.welvonix.game.phone.num", phoneNumber);
            Intent intent = new Intent(this, VerificationActivity.class);
            intent.putExtra("account.operation.type", operation);
            startActivity(intent);
        } else {
            // The number and send time are only cached after the server accepts the request, so a
            // failed send never starts the 60-second skip window.
            accountManager.sendCode(phoneNumber, this, new AccountApiHelper.ProgressCallback() {
                @Override
                public void onError(String hint) {
                    UiUtils.showToastOnUiThread(hint);
                }

                @Override
                public void onSuccess() {
                    PreferenceUtils.putString("io.welvonix.game.phone.num", phoneNumber);
                    PreferenceUtils.putLong("io.welvonix.game.phone.msg.time", System.currentTimeMillis());
                    Intent intent = new Intent(LoginDialogActivity.this, VerificationActivity.class);
                    intent.putExtra("account.operation.type", operation);
                    startActivity(intent);
                }
            });
        }
    }

    /**
     * 绑定手机号密码登陆
     */
    private void bindPhone() {
        // Logs in with the stored phoneNumber and password from the watchers; on success it
        // records the bound number and hands the user to accountManager before closing.
        accountManager.loginWithPassword(phoneNumber, password, new AccountApiHelper.RegisterCallback() {
            @Override
            public void onError(String hint) {
                UiUtils.showToastOnUiThread(hint);
            }

            @Override
            public void onSuccess(PostUser postUser) {
                SensorsTracker.trackLogin(LoginDialogActivity.this, "phone");
                PreferenceUtils.putString("io.welvonix.game.phone.bind", phoneNumber);
                accountManager.onLoginSuccess(postUser);
                finish();
            }
        });
    }

    @Override
    public void onStart(SHARE_MEDIA share_media) {

    }

    /**
     * The local names differ from the keys read: userIcon holds "openid" and accessToken holds
     * "uid". WeChat and QQ pass both ids to login2, while Weibo passes the "uid" value twice. The
     * codes are 1 for WeChat, 2 for Weibo and 3 for QQ.
     */
    @Override
    public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> data) {
        String userName = data.get("name");
        String userIcon = data.get("openid");
        String accessToken = data.get("uid");
        // The display name is stored for every platform, including the fallback branch that fails
        // the login.
        UserSession.setName(userName);
        String accessTokenSecret = data.get("accessToken");
        String refreshToken = data.get("refreshToken");
        if (share_media == SHARE_MEDIA.WEIXIN) {
            SensorsTracker.trackLogin(this, "weixin");
            presenter5.login2(1, userIcon, accessToken, accessTokenSecret, refreshToken, this);
        } else if (share_media == SHARE_MEDIA.SINA) {
            SensorsTracker.trackLogin(this, "weibo");
            presenter5.login2(2, accessToken, accessToken, accessTokenSecret, refreshToken, this);
        } else if (share_media == SHARE_MEDIA.QQ) {
            SensorsTracker.trackLogin(this, "qq");
            presenter5.login2(3, userIcon, accessToken, accessTokenSecret, refreshToken, this);
        } else {
            // Any other platform is treated as a failed login and closes the dialog.
            UiUtils.showToast("登入失败");
            finish();
        }
    }

    @Override
    public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
        Toast.makeText(this, "授权失败", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCancel(SHARE_MEDIA share_media, int i) {
        Toast.makeText(this, "取消授权", Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding the result lets the SDK finish authorizations that return through an activity
        // result and then call this class's auth callbacks.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Called by the presenter after a successful social login; the dialog only needs to close.
     */
    @Override
    public void showUser(PostUser postUser) {
        finish();
    }

    /**
     * Runs on the main thread, so finish can touch views; other tags are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFinishEvent(AccountEvent event) {
        if (event.tag.equals("account.mission.success")) {
            finish();
        }
    }

    @Override
    public void showError(String error) {
        UiUtils.showToast("登入失败" + error);
    }


    /**
     * The fade transition is set after super.finish so it replaces the default close animation,
     * and the keyboard opened on the phone panel is hidden.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        KeyboardUtil.hideKeyboard(mInputPhoneEt, this);
    }

    /**
     * Reacts to the same event and tag as onFinishEvent, so one event reaches finish through both
     * methods.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AccountEvent event) {
        if (event.tag.equals("account.mission.success")) {
            finish();
        }
    }
}
