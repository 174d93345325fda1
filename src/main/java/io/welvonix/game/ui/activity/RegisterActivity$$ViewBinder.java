/*
 * Puts the three widgets of the register screen into the activity's fields, and clears those
 * fields again. Each lookup is the required kind, so bind must run after the layout holding all
 * three ids is in place.
 */
package io.welvonix.game.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import io.welvonix.game.R;

public class RegisterActivity$$ViewBinder<T extends RegisterActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.phone_num, "field 'phone_num'");
    target.phone_num = finder.castView(view, R.id.phone_num, "field 'phone_num'");
    view = finder.findRequiredView(source, R.id.captcha, "field 'captcha'");
    target.captcha = finder.castView(view, R.id.captcha, "field 'captcha'");
    view = finder.findRequiredView(source, R.id.register, "field 'register'");
    target.register = finder.castView(view, R.id.register, "field 'register'");
  }

  @Override
  public void unbind(T target) {
    // unbind only drops the activity's references to the three views.
    target.phone_num = null;
    target.captcha = null;
    target.register = null;
  }
}
