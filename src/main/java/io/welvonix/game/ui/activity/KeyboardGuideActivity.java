package io.welvonix.game.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import io.welvonix.game.R;
import io.welvonix.game.libs.image.ImageLoader2;
import io.welvonix.game.ui.base.BaseActivity;
import io.welvonix.game.utils.UiUtils;

import java.util.Iterator;
import java.util.List;

/**
 * Guides the user to enable this app's keyboard and make it the default, and moves to MainActivity
 * as soon as it is the default.
 */
public class KeyboardGuideActivity extends BaseActivity {

    @Bind(R.id.guide_enable_iv)
    ImageView guideEnableIv;
    @Bind(R.id.guide_change_iv)
    ImageView guideChangeIv;
    private boolean imeEnabled = false;
    private boolean defaultIme = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_keyboard_guide;
    }

    private void updateIcons() {
        if (imeEnabled) {
            ImageLoader2.loadResourceImageFade(R.mipmap.keyboard_guide_enable, guideEnableIv);
            ImageLoader2.loadResourceImage(R.mipmap.keyboard_guide_arrow, guideChangeIv);
        } else {
            ImageLoader2.loadResourceImageFade(R.mipmap.keyboard_guide_no_enable, guideEnableIv);
            ImageLoader2.loadResourceImage(R.mipmap.keyboard_guide_arrow_gray, guideChangeIv);
        }
        // Once this keyboard is the default there is nothing left to guide, so the guide closes
        // itself.
        if (defaultIme) {
            goToMain();
        }
    }

    private void goToMain() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Gaining focus covers returning from system settings or the input method picker, so the
        // state is read fresh each time.
        if (hasFocus) {
            // Re-check whether this keyboard is enabled and whether it is the default one
            imeEnabled = false;
            InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            try {
                List<InputMethodInfo> localList = manager.getEnabledInputMethodList();
                Iterator<InputMethodInfo> localIterator = localList.iterator();
                while (localIterator.hasNext()) {
                    // Counts as enabled when any enabled input method belongs to this app's
                    // package.
                    if (getPackageName().equals(localIterator.next().getPackageName())) {
                        imeEnabled = true;
                    }
                }
            } catch (Exception e) {
                e.getMessage();
            }
            String id = Settings.Secure.getString(getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD);
            // The default id must contain this package name; defaultIme is never reset to false
            // here, so once true it stays true.
            if (!TextUtils.isEmpty(id) && id.contains(getPackageName())) {
                defaultIme = id.contains(getPackageName());
            }
            updateIcons();
        }
    }

    @OnClick({R.id.guide_change, R.id.guide_enable, R.id.guide_close_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.guide_change:
                // The picker is only worth showing after the keyboard is enabled; before that this
                // button does nothing.
                if (imeEnabled) {
                    try {
                        InputMethodManager manager = (InputMethodManager) UiUtils.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        manager.showInputMethodPicker();
                    } catch (Exception e) {
                        e.getMessage();
                    }
                }
                break;
            case R.id.guide_close_iv:
                goToMain();
                break;
            case R.id.guide_enable:
                // Opens the system input method settings only while the keyboard is not yet
                // enabled.
                if (!imeEnabled) {
                    Intent intent = new Intent(Settings.ACTION_INPUT_METHOD_SETTINGS);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
                break;
            default:
                break;
        }
    }
}
