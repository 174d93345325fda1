/*
 * Binds the settings screen's views into the target activity's fields and connects its clickable
 * rows to the activity's single click handler. bind looks up each view by id under source, casts
 * it to the field's type and stores it. Rows that only need a click get a listener but no field.
 * unbind nulls every field that bind filled, so it belongs after a bind on the same target.
 */
package io.welvonix.game.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import io.welvonix.game.R;

public class SettingActivity$$ViewBinder<T extends SettingActivity> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent, and castView fails
    // when the view is not the field's type, so a mismatched layout shows up at bind time.
    target.mUpdateSwitch = finder.castView(finder.findRequiredView(source, R.id.activity_setting_set_update, "field 'mUpdateSwitch'"), R.id.activity_setting_set_update, "field 'mUpdateSwitch'");
    target.mPlaySwitch = finder.castView(finder.findRequiredView(source, R.id.activity_setting_set_play, "field 'mPlaySwitch'"), R.id.activity_setting_set_play, "field 'mPlaySwitch'");
    target.mCacheSize = finder.castView(finder.findRequiredView(source, R.id.cache_size, "field 'mCacheSize'"), R.id.cache_size, "field 'mCacheSize'");
    target.mVersion = finder.castView(finder.findRequiredView(source, R.id.activity_setting_version_text, "field 'mVersion'"), R.id.activity_setting_version_text, "field 'mVersion'");
    // The logout view is both stored and given a listener, so it is looked up once and used for
    // both.
    view = finder.findRequiredView(source, R.id.activity_setting_logout, "field 'activitySettingLogout' and method 'onViewClicked'");
    target.activitySettingLogout = finder.castView(view, R.id.activity_setting_logout, "field 'activitySettingLogout'");
    // DebouncingOnClickListener drops rapid repeat clicks, and every listener here passes the
    // clicked view on so onViewClicked can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    target.mRedIv = finder.castView(finder.findRequiredView(source, R.id.activity_setting_red_point, "field 'mRedIv'"), R.id.activity_setting_red_point, "field 'mRedIv'");
    // From here on, views only get click listeners. Reusing the local view variable does not
    // matter, because each listener reads the view passed to doClick and not this variable.
    view = finder.findRequiredView(source, R.id.clear_cache, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = finder.findRequiredView(source, R.id.usage_term, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = finder.findRequiredView(source, R.id.privacy_contract, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = finder.findRequiredView(source, R.id.manage_account, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = finder.findRequiredView(source, R.id.disclaimer, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = finder.findRequiredView(source, R.id.privacy_keyboard_setting, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = finder.findRequiredView(source, R.id.activity_setting_check_update, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
  }

    @Override
    public void unbind(T target) {
        // Only the six bound fields are cleared here, and the click listeners stay on their views.
        target.mUpdateSwitch = null;
        target.mPlaySwitch = null;
        target.mCacheSize = null;
        target.mVersion = null;
        target.activitySettingLogout = null;
        target.mRedIv = null;
    }
}
