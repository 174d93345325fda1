/*
 * Binds three text fields of NotificationHotHolder and attaches click listeners to five views, all
 * forwarding to onViewClicked. The two pos layouts get only a listener and no field, so the holder
 * keeps no reference to them and unbind has nothing of theirs to clear.
 */
package io.welvonix.game.ui.holder;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import io.welvonix.game.R;

public class NotificationHotHolder$$ViewBinder<T extends NotificationHotHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.notification_des_tv, "field 'notificationDesTv' and method 'onViewClicked'");
    target.notificationDesTv = finder.castView(view, R.id.notification_des_tv, "field 'notificationDesTv'");
    // Each view gets its own DebouncingOnClickListener that forwards the clicked view, so
    // onViewClicked can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.notification_time_tv, "field 'notificationTimeTv' and method 'onViewClicked'");
    target.notificationTimeTv = finder.castView(view, R.id.notification_time_tv, "field 'notificationTimeTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.notification_order_tv, "field 'notificationOrderTv' and method 'onViewClicked'");
    target.notificationOrderTv = finder.castView(view, R.id.notification_order_tv, "field 'notificationOrderTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // notification_pos_1_ll and notification_pos_2_ll are still required: a layout without them
    // fails binding even though no field holds them.
    view = finder.findRequiredView(source, R.id.notification_pos_1_ll, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.notification_pos_2_ll, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the three fields are nulled; the listeners on all five views stay attached.
    target.notificationDesTv = null;
    target.notificationTimeTv = null;
    target.notificationOrderTv = null;
  }
}
