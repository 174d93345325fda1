/*
 * Settings screen that shows and saves the update and play switches, displays the cache size and
 * installed version, and routes every row click through onViewClicked. onCreate restores the two
 * switches from preferences, and initListeners fills in the cache size, the version label and the
 * red dot. Clicks branch on view id to open a page, clear the cache, check for updates, open the
 * keyboard or account screens, or log out. Logout goes through the ProfileEditPresenter, while
 * onSuccess does the local sign-out cleanup and closes the screen. The cache size is read on an io
 * thread and written to its label on the main thread.
 */
package io.welvonix.game.ui.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.log.util.LogUtils;

import ezy.boost.update.q;

import io.welvonix.game.R;
import io.welvonix.game.app.GameApp;
import io.welvonix.game.model.entity.PostUser;
import io.welvonix.game.model.event.LoginEvent;
import io.welvonix.game.state.GlobalState;
import io.welvonix.game.ui.activity.account.AccountManagerActivity;
import io.welvonix.game.ui.base.BaseActivity;
import io.welvonix.game.ui.base.BasePresenter;
import io.welvonix.game.ui.presenter.ProfileEditPresenter;
import io.welvonix.game.utils.CacheUtils;
import io.welvonix.game.utils.Navigator;
import io.welvonix.game.utils.PreferenceUtils;
import io.welvonix.game.utils.RedPointPrefs;
import io.welvonix.game.utils.UiUtils;
import io.welvonix.game.utils.UserSession;
import io.welvonix.game.view.PostActionView;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SettingActivity extends BaseActivity implements PostActionView {

    static String TAG = "SettingActivity";

    /**
     * These stay "" and 0 when the package lookup in initListeners fails. versionCode is also
     * compared with the stored newest code on a check-update click.
     */
    String versionName = "";
    private int versionCode;

    /**
     * Each is opened through Navigator.openWebPage by its matching row in onViewClicked, with its
     * own title.
     */
    static String PROTOCOL_URL = "http://site.example/protocol/index.html";
    static String PRIVACY_URL = "http://site.example/privacy/index.html";
    static String DISCLAIMER_URL = "http://site.example/disclaimer.html";

    @Bind(R.id.activity_setting_set_update) Switch mUpdateSwitch;
    @Bind(R.id.activity_setting_set_play) Switch mPlaySwitch;
    @Bind(R.id.cache_size) TextView mCacheSize;
    @Bind(R.id.activity_setting_version_text) TextView mVersion;
    @Bind(R.id.activity_setting_logout) TextView activitySettingLogout;
    @Bind(R.id.activity_setting_red_point) ImageView mRedIv;

    /**
     * The logout branch casts presenter to ProfileEditPresenter, so this must keep returning that
     * type.
     */
    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The bound views are used right after super.onCreate, so they must be bound by then. The
        // logout row appears only for a logged-in user.
        activitySettingLogout.setVisibility(UserSession.isLoggedIn() ? View.VISIBLE : View.GONE);
        //设置更新开关
        boolean isOpen = PreferenceUtils.getBoolean("update_mode", false);
        // The stored value is applied before the listener is attached, so restoring it neither
        // fires the listener, which would call q.a, nor rewrites the preference.
        mUpdateSwitch.setChecked(isOpen);
        mUpdateSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // q.a receives the opposite of the switch state, while the preference stores the
                // switch state itself.
                q.a(!isChecked);
                PreferenceUtils.putBoolean("update_mode", isChecked);
            }
        });

        //设置播放开关
        boolean isPlay = PreferenceUtils.getBoolean("play_mode", false);
        mPlaySwitch.setChecked(isPlay);
        mPlaySwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                PreferenceUtils.putBoolean("play_mode", b);
            }
        });

    }

    protected ProfileEditPresenter newPresenter() {
        return new ProfileEditPresenter(this);
    }

    @Override
    public void initListeners() {
        // This runs asynchronously, and the label is filled in once the io-thread read finishes.
        loadCacheSize();

        try {
            PackageInfo packageInfo = getPackageManager()
                    .getPackageInfo(getPackageName(), 0);
            versionName = packageInfo.versionName;
            versionCode = packageInfo.versionCode;

            if (versionName == null || versionName.isEmpty() || versionCode == 0) {
                mVersion.setText("");
            }
        } catch (Exception e) {
            LogUtils.error(TAG, e.toString());
        }

        // A lookup giving versionName 2.1 and versionCode 21 shows VERSION 2.1 (21). After a
        // failed lookup the defaults give VERSION  (0).
        mVersion.setText("VERSION " + versionName + " (" + versionCode + ")");

        updateRedPoint();
    }

    private void updateRedPoint() {
        // The red dot follows the stored flag, which a check-update click clears.
        if (RedPointPrefs.isRedPointShown()) {
            mRedIv.setVisibility(View.VISIBLE);
        } else {
            mRedIv.setVisibility(View.GONE);
        }
    }

    private void loadCacheSize() {
        // getCacheSize runs on an io thread, and the result is set on the main thread because
        // views may only be changed there.
        Observable.create((Observable.OnSubscribe<Object>) subscriber -> {
            subscriber.onNext(CacheUtils.getCacheSize());
        }).subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(size -> {
              mCacheSize.setText(size.toString());
          });
    }

    private void clearCache() {
        // Clearing runs on the thread that handled the click. The size is then reloaded so the
        // label shows the new value.
        CacheUtils.clearCache();
        UiUtils.showToast("清除缓存成功");
        loadCacheSize();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    public void initViews() {
        setTitle2("设置","");
    }

    @OnClick({R.id.usage_term, R.id.privacy_contract, R.id.disclaimer, R.id.manage_account, R.id.clear_cache, R
            .id.activity_setting_logout, R.id.activity_setting_check_update, R.id.privacy_keyboard_setting})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.usage_term:
                Navigator.openWebPage(this, PROTOCOL_URL, GameApp.getStringById(R.string.setting_user_term));
                break;
            case R.id.privacy_contract:
                Navigator.openWebPage(this, PRIVACY_URL, GameApp.getStringById(R.string.setting_privacy_contract));
                break;
            case R.id.disclaimer:
                Navigator.openWebPage(this, DISCLAIMER_URL, "免责声明");
                break;
            case R.id.clear_cache:
                clearCache();
                break;
            case R.id.manage_account:
                // Account management opens only when requireLogin returns true.
                if (UserSession.requireLogin(this)) {
                    Intent intent = new Intent(this, AccountManagerActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.activity_setting_check_update:
                // The flag is cleared first, and updateRedPoint below then hides the dot whichever
                // branch runs.
                RedPointPrefs.setRedPointShown(false);
                //检查版本更新
                int versionCode = PreferenceUtils.getInt("newestVersionCode", 0);
                // The local versionCode shadows the field, so the installed code is read through
                // SettingActivity.this.
                if (SettingActivity.this.versionCode < versionCode) {
                    checkUpdate(1);
                } else {
                    UiUtils.showToast("当前已是最新版");
                }
                updateRedPoint();
                break;
            case R.id.activity_setting_logout:
                // This branch only resets the counter and asks the presenter to reset. The rest of
                // the sign-out is done in onSuccess.
                GlobalState.setCountB(0);
                ((ProfileEditPresenter) presenter).reset();
                break;
            case R.id.privacy_keyboard_setting: //键盘设置
                startActivity(new Intent(this, SettingKeyboardActivity.class));
                break;
        }
    }

    /**
     * Of the PostActionView callbacks, only onSuccess does anything on this screen.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showResult(String url, String success_url, int success_index) {

    }

    @Override
    public void showUser(PostUser postUser) {

    }

    @Override
    public void showError(String s) {

    }

    @Override
    public void onSuccess() {
        UiUtils.showToast("退出登录");

        // The alias is removed with sequence number 1. Then a logged-out LoginEvent is posted, the
        // stored bound phone is cleared and the screen closes.
        JPushInterface.deleteAlias(SettingActivity.this,1);

        EventBus.getDefault().post(new LoginEvent("io.welvonix.game.model.event.login.event.OUT"));

        PreferenceUtils.putString("io.welvonix.game.phone.bind", "");

        finish();
    }
}
