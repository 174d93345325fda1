/*
 * Looks up the password input and enter views of SetPasswordActivity in its layout and assigns
 * them to its fields. Clicks on the enter view and the back view are routed to its onViewClicked.
 */
package io.welvonix.game.ui.activity.account;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import io.welvonix.game.R;

public class SetPasswordActivity$$ViewBinder<T extends SetPasswordActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView throws if the id is absent from the layout, using the quoted text to name
    // the field in the error.
    target.mInputEt = finder.castView((View) finder.findRequiredView(source, R.id.set_password_input_et, "field 'mInputEt'"), R.id.set_password_input_et, "field 'mInputEt'");
    View view;
    view = finder.findRequiredView(source, R.id.set_password_enter_iv, "field 'mEnterIv' and method 'onViewClicked'");
    target.mEnterIv = finder.castView(view, R.id.set_password_enter_iv, "field 'mEnterIv'");
    // DebouncingOnClickListener drops rapid repeat clicks, so one tap gives one call to
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The back view is only given a click route and is not stored in a field, so unbind has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.verification_back_iv, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the field references are cleared; the click listeners set in bind stay on the views.
    target.mInputEt = null;
    target.mEnterIv = null;
  }
}
