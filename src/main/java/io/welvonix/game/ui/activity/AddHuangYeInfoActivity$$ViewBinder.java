/*
 * Wires AddHuangYeInfoActivity's views for ButterKnife. bind looks up the account field and the
 * bind button by id, casts each into the target's field, and sends button clicks to onClickBind.
 * unbind clears both fields, so the activity no longer refers to those views.
 */
package io.welvonix.game.ui.activity;

import android.support.v7.widget.AppCompatEditText;
import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import io.welvonix.game.R;

public class AddHuangYeInfoActivity$$ViewBinder<T extends AddHuangYeInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_account, "field 'mEditText'");
    target.mEditText = finder.castView(view, R.id.et_account, "field 'mEditText'");
    view = finder.findRequiredView(source, R.id.btn_bind, "field 'mBtnBind' and method 'onClickBind'");
    target.mBtnBind = finder.castView(view, R.id.btn_bind, "field 'mBtnBind'");
    // A DebouncingOnClickListener suppresses repeated clicks that arrive in quick succession, so
    // rapid taps do not start onClickBind twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBind();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mEditText = null;
    target.mBtnBind = null;
  }
}
