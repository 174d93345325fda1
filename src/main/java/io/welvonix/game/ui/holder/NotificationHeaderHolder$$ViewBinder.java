/*
 * Binds the single header text view of NotificationHeaderHolder by id and clears it on unbind.
 * Binding throws if the layout lacks notification_header_tv.
 */
package io.welvonix.game.ui.holder;

import android.view.View;

import butterknife.ButterKnife;

import io.welvonix.game.R;

public class NotificationHeaderHolder$$ViewBinder<T extends NotificationHeaderHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.notification_header_tv, "field 'notificationHeaderTv'");
    target.notificationHeaderTv = finder.castView(view, R.id.notification_header_tv, "field 'notificationHeaderTv'");
  }

  @Override
  public void unbind(T target) {
    target.notificationHeaderTv = null;
  }
}
