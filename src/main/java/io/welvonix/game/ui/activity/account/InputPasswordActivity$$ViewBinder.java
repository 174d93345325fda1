/*
 * Wires InputPasswordActivity's views. bind stores the password input and the enter icon in the
 * target's fields and attaches debounced click listeners to the enter icon and the back icon. Both
 * listeners forward to onViewClicked, which tells them apart by id. unbind nulls both fields, so
 * the activity must not touch them afterwards.
 */
package io.welvonix.game.ui.activity.account;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import io.welvonix.game.R;

public class InputPasswordActivity$$ViewBinder<T extends InputPasswordActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.set_password_input_et, "field 'mInputEt'");
    target.mInputEt = finder.castView(view, R.id.set_password_input_et, "field 'mInputEt'");
    // One lookup provides both the enter icon field and its click target.
    view = finder.findRequiredView(source, R.id.set_password_enter_iv, "field 'mEnterIv' and method 'onViewClicked'");
    target.mEnterIv = finder.castView(view, R.id.set_password_enter_iv, "field 'mEnterIv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = finder.findRequiredView(source, R.id.input_phone_psd_back_iv, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mInputEt = null;
    target.mEnterIv = null;
  }
}
