/*
 * Wires the views of a praise-notification row to fields and a click handler on a
 * NotificationPraiseHolder. bind looks up each view by id in source and stores it in the matching
 * target field. For eight of the ids it also attaches a listener that forwards to
 * target.onViewClicked. unbind clears the field references afterwards. bind must run before the
 * holder reads any of these fields, because that is what makes them non-null in onBindItem.
 */
package io.welvonix.game.ui.holder;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import io.welvonix.game.R;

public class NotificationPraiseHolder$$ViewBinder<T extends NotificationPraiseHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an exception naming the quoted field and method if the layout
    // lacks the id. So a layout edit that drops any of these ids breaks binding when the row is
    // created, not later when the view is used.
    view = (View) finder.findRequiredView(source, R.id.notification_avatar_iv, "field 'notificationAvatarIv' and method 'onViewClicked'");
    target.notificationAvatarIv = finder.castView(view, R.id.notification_avatar_iv, "field 'notificationAvatarIv'");
    // DebouncingOnClickListener ignores further clicks until the main thread has run the re-enable
    // step it posts after the first one, so a quick double tap on the avatar opens the profile
    // once. Every listener here forwards the clicked view, and onViewClicked tells the views apart
    // by getId().
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.notification_avatar_fl, "field 'notificationAvatarFl' and method 'onViewClicked'");
    target.notificationAvatarFl = finder.castView(view, R.id.notification_avatar_fl, "field 'notificationAvatarFl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.notification_des_tv, "field 'notificationDesTv' and method 'onViewClicked'");
    target.notificationDesTv = finder.castView(view, R.id.notification_des_tv, "field 'notificationDesTv'");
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
    view = (View) finder.findRequiredView(source, R.id.notification_content_tv, "field 'notificationContentTv' and method 'onViewClicked'");
    target.notificationContentTv = finder.castView(view, R.id.notification_content_tv, "field 'notificationContentTv'");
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
    // The comment text, video icon and order frame are bound as fields only, with no listener;
    // onBindItem only toggles their visibility.
    view = (View) finder.findRequiredView(source, R.id.notification_comment_tv, "field 'notificationCommentTv'");
    target.notificationCommentTv = finder.castView(view, R.id.notification_comment_tv, "field 'notificationCommentTv'");
    view = (View) finder.findRequiredView(source, R.id.notification_video_iv, "field 'notificationVideoIv'");
    target.notificationVideoIv = finder.castView(view, R.id.notification_video_iv, "field 'notificationVideoIv'");
    view = (View) finder.findRequiredView(source, R.id.notification_order_fl, "field 'notificationOrderFl'");
    target.notificationOrderFl = finder.castView(view, R.id.notification_order_fl, "field 'notificationOrderFl'");
    // notification_content_fl gets a listener but no field, matching the holder, which names it
    // only in its @OnClick list. That is why unbind has nothing to clear for it.
    view = (View) finder.findRequiredView(source, R.id.notification_content_fl, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(final T target) {
    // unbind nulls the ten fields set in bind so the holder stops referencing the views; the
    // listeners stay attached to the views themselves.
    target.notificationAvatarIv = null;
    target.notificationAvatarFl = null;
    target.notificationDesTv = null;
    target.notificationTimeTv = null;
    target.notificationContentTv = null;
    target.notificationOrderIv = null;
    target.notificationOrderTv = null;
    target.notificationCommentTv = null;
    target.notificationVideoIv = null;
    target.notificationOrderFl = null;
  }
}
