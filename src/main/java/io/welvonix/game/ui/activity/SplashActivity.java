package io.welvonix.game.ui.activity;

import android.content.Intent;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;

import io.welvonix.game.R;
import io.welvonix.game.model.entity.ConfigAdData;
import io.welvonix.game.ui.base.BaseActivity;
import io.welvonix.game.ui.presenter.StartupPresenter;
import io.welvonix.game.utils.AnonymousLoginHelper;
import io.welvonix.game.utils.UserSession;
import io.welvonix.game.view.AdView;

/**
 * The launcher screen: takes an anonymous session when nobody is logged in, loads the tabs, the
 * user's state and the start configuration, shows or hides the configured ad, and when loading
 * finished goes on to the keyboard guide while this keyboard is not the default input method, else
 * to the main screen.
 */
public class SplashActivity extends BaseActivity<StartupPresenter> implements AdView {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected StartupPresenter createPresenter() {
        return new StartupPresenter(this);
    }

    @Override
    public void initData() {
        // The anonymous login runs only when there is neither a login nor a stored anonymous
        // token.
        if (!UserSession.isLoggedIn() && TextUtils.isEmpty(UserSession.getAnonyToken())) {
            new AnonymousLoginHelper(this, getApplicationContext(), getContentResolver()).login();
        }
        presenter.loadTabs();
        presenter.syncUserState();
        presenter.loadGlobalConfig();
    }

    @Override
    public void showAd(ConfigAdData ad) {
        findViewById(R.id.splash_ad).setVisibility(View.VISIBLE);
    }

    @Override
    public void hideAd() {
        findViewById(R.id.splash_ad).setVisibility(View.GONE);
    }

    @Override
    public void finishLoading() {
        // The same test as KeyboardGuideActivity's: the default input method's id names this package.
        String id = Settings.Secure.getString(getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD);
        // The default input method id has the form package/service, so a match on the package is
        // enough. A null or empty id sends the user to the guide.
        boolean defaultIme = !TextUtils.isEmpty(id) && id.contains(getPackageName());
        startActivity(new Intent(this, defaultIme ? MainActivity.class : KeyboardGuideActivity.class));
        // The splash finishes, so Back on the next screen does not return to it.
        finish();
    }
}
