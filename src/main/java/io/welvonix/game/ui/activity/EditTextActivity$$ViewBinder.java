/*
 * Connects EditTextActivity's views and its save click to the inflated layout. bind looks up each
 * required id, casts it into the matching field, and wraps the save view's click in a
 * DebouncingOnClickListener that calls onClickSave. unbind clears the three view fields so the
 * activity no longer holds them.
 */
package io.welvonix.game.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import io.welvonix.game.R;

public class EditTextActivity$$ViewBinder<T extends EditTextActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent, so every listed
    // view must exist in the layout.
    view = finder.findRequiredView(source, R.id.et_add_text, "field 'mEditText'");
    target.mEditText = finder.castView(view, R.id.et_add_text, "field 'mEditText'");
    view = finder.findRequiredView(source, R.id.tv_bottom_right, "field 'tvTips'");
    target.tvTips = finder.castView(view, R.id.tv_bottom_right, "field 'tvTips'");
    view = finder.findRequiredView(source, R.id.title_text, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.title_text, "field 'tvTitle'");
    // The save view is looked up only to attach the listener and is never stored, so unbind has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.tv_save, "method 'onClickSave'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClickSave(view);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mEditText = null;
    target.tvTips = null;
    target.tvTitle = null;
  }
}
