/*
 * Binds the keyboard settings screen's title, two switches and suffix row into the target's
 * fields, and sends back-button clicks to its no-argument onViewClicked. unbind nulls the four
 * fields that bind set.
 */
package io.welvonix.game.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import io.welvonix.game.R;

public class SettingKeyboardActivity$$ViewBinder<T extends SettingKeyboardActivity> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup fails at bind time with the quoted description if the id is missing or the view
    // is of another type.
    target.standardTitleText = finder.castView(finder.findRequiredView(source, R.id.standard_title_text, "field 'standardTitleText'"), R.id.standard_title_text, "field 'standardTitleText'");
    target.activitySettingAutoSend = finder.castView(finder.findRequiredView(source, R.id.activity_setting_auto_send, "field 'activitySettingAutoSend'"), R.id.activity_setting_auto_send, "field 'activitySettingAutoSend'");
    target.activitySettingSetSuffix = finder.castView(finder.findRequiredView(source, R.id.activity_setting_set_suffix, "field 'activitySettingSetSuffix'"), R.id.activity_setting_set_suffix, "field 'activitySettingSetSuffix'");
    target.activitySettingLayoutSuffix = finder.castView(finder.findRequiredView(source, R.id.activity_setting_layout_suffix, "field 'activitySettingLayoutSuffix'"), R.id.activity_setting_layout_suffix, "field 'activitySettingLayoutSuffix'");
    view = finder.findRequiredView(source, R.id.setting_back, "method 'onViewClicked'");
    // Clicks are debounced, and the clicked view is dropped because onViewClicked takes no
    // arguments.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked();
      }
    });
  }

    @Override
    public void unbind(T target) {
        target.standardTitleText = null;
        target.activitySettingAutoSend = null;
        target.activitySettingSetSuffix = null;
        target.activitySettingLayoutSuffix = null;
    }
}
