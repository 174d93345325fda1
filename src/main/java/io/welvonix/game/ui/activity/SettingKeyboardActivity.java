/*
 * Keyboard settings screen that restores the suffix and auto-send switches from preferences,
 * writes each toggle straight back, and leaves on the back button. A one-time first-run step turns
 * the suffix choice off.
 */
package io.welvonix.game.ui.activity;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import io.welvonix.game.R;
import io.welvonix.game.ui.base.BaseActivity;
import io.welvonix.game.utils.PreferenceUtils;

public class SettingKeyboardActivity extends BaseActivity {
    @Bind(R.id.standard_title_text)
    TextView standardTitleText;
    @Bind(R.id.activity_setting_auto_send)
    Switch activitySettingAutoSend;
    @Bind(R.id.activity_setting_set_suffix)
    Switch activitySettingSetSuffix;
    @Bind(R.id.activity_setting_layout_suffix)
    LinearLayout activitySettingLayoutSuffix;

    @Override
    public void initListeners() {
        super.initListeners();
        standardTitleText.setText(R.string.setting_setting_keyboard);

        // isFirst defaults to true, so on the first visit both isFirst and suffixMe are written
        // false. Later visits skip this step.
        if (PreferenceUtils.getBoolean("isFirst", true)) {
            PreferenceUtils.putBoolean("isFirst", false);
            PreferenceUtils.putBoolean("suffixMe", false);
        }

        //设置后缀开关
        if (PreferenceUtils.getBoolean("suffix", false)) {
            activitySettingLayoutSuffix.setVisibility(View.VISIBLE);
        } else {
            activitySettingLayoutSuffix.setVisibility(View.GONE);
        }

        // Each switch is set before its listener is attached, so restoring it does not write back.
        activitySettingSetSuffix.setChecked(PreferenceUtils.getBoolean("suffixMe", false));
        activitySettingSetSuffix.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                PreferenceUtils.putBoolean("suffixMe", isChecked);
            }
        });

        //设置自动发送开关
        activitySettingAutoSend.setChecked(PreferenceUtils.getBoolean("isAutoSend", true));
        activitySettingAutoSend.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                PreferenceUtils.putBoolean("isAutoSend", isChecked);
            }
        });

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting_keyboard;
    }

    @OnClick(R.id.setting_back)
    public void onViewClicked() {
        // Leaves the screen the same way the system back key would.
        onBackPressed();
    }
}
