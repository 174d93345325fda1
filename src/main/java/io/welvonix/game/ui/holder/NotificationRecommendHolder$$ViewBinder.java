/*
 * Connects the views of a recommendation-notification row to NotificationRecommendHolder. bind
 * finds each of eight ids in source, stores the view in the matching target field and attaches a
 * listener forwarding to target.onViewClicked. unbind clears the same eight fields. Because every
 * bound view gets the listener, any of them opens the recommended post through the holder's single
 * click path.
 */
package io.welvonix.game.ui.holder;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import io.welvonix.game.R;

public class NotificationRecommendHolder$$ViewBinder<T extends NotificationRecommendHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws with the quoted description when the id is absent from the inflated
    // layout, so each id listed here must exist in item_notification_recommend.
    view = (View) finder.findRequiredView(source, R.id.notification_des_tv, "field 'notificationDesTv' and method 'onViewClicked'");
    target.notificationDesTv = finder.castView(view, R.id.notification_des_tv, "field 'notificationDesTv'");
    // DebouncingOnClickListener ignores a click that follows another before the main thread has
    // run its re-enable step, so a rapid double tap opens the post once. The clicked view is
    // passed on so the holder can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.notification_time_tv, "field 'notificationTimeTv' and method 'onViewClicked'");
    target.notificationTimeTv = finder.castView(view, R.id.notification_time_tv, "field 'notificationTimeTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.notification_pos_1_ll, "field 'notificationPos1Ll' and method 'onViewClicked'");
    target.notificationPos1Ll = finder.castView(view, R.id.notification_pos_1_ll, "field 'notificationPos1Ll'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.notification_order_iv, "field 'notificationOrderIv' and method 'onViewClicked'");
    target.notificationOrderIv = finder.castView(view, R.id.notification_order_iv, "field 'notificationOrderIv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.notification_order_tv, "field 'notificationOrderTv' and method 'onViewClicked'");
    target.notificationOrderTv = finder.castView(view, R.id.notification_order_tv, "field 'notificationOrderTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.notification_pos_2_ll, "field 'notificationPos2Ll' and method 'onViewClicked'");
    target.notificationPos2Ll = finder.castView(view, R.id.notification_pos_2_ll, "field 'notificationPos2Ll'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The id and field use the spelling voide, and the holder's @Bind, its @OnClick list and this
    // binder must all use that same name.
    view = (View) finder.findRequiredView(source, R.id.notification_voide_iv, "field 'notificationVoideIv' and method 'onViewClicked'");
    target.notificationVoideIv = finder.castView(view, R.id.notification_voide_iv, "field 'notificationVoideIv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // castView fails at bind time if the view under this id is not a FrameLayout, the field's
    // declared type.
    view = (View) finder.findRequiredView(source, R.id.notification_order_ll, "field 'notificationOrderLl' and method 'onViewClicked'");
    target.notificationOrderLl = finder.castView(view, R.id.notification_order_ll, "field 'notificationOrderLl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(final T target) {
    // Nulls all eight fields that bind set; the click listeners remain on the views.
    target.notificationDesTv = null;
    target.notificationTimeTv = null;
    target.notificationPos1Ll = null;
    target.notificationOrderIv = null;
    target.notificationOrderTv = null;
    target.notificationPos2Ll = null;
    target.notificationVoideIv = null;
    target.notificationOrderLl = null;
  }
}
