/*
 * Wires the account manager screen's views to AccountManagerActivity. bind looks up the phone text
 * view by id and stores it in the target's field. It then attaches one debounced click listener to
 * each of the back icon, the change-password row and the bind-phone row, and each listener
 * forwards to the target's onViewClicked, which tells them apart by view id. unbind clears only
 * the stored field and leaves the click listeners attached.
 */
package io.welvonix.game.ui.activity.account;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import io.welvonix.game.R;

public class AccountManagerActivity$$ViewBinder<T extends AccountManagerActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails, using the given description, if the layout lacks this id, so the
    // layout must contain every id looked up here.
    view = finder.findRequiredView(source, R.id.account_manager_bind_the_phone_tv, "field 'mPhoneTv'");
    target.mPhoneTv = finder.castView(view, R.id.account_manager_bind_the_phone_tv, "field 'mPhoneTv'");
    view = finder.findRequiredView(source, R.id.account_manager_back_iv, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = finder.findRequiredView(source, R.id.account_manager_change_password_ly, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = finder.findRequiredView(source, R.id.account_manager_bind_the_phone_ly, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the field is cleared, so after unbind the activity must not touch mPhoneTv.
    target.mPhoneTv = null;
  }
}
