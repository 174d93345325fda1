/*
 * Binds the six view fields of NotificationFollowHolder and routes clicks on each of those views
 * to the holder's onViewClicked, which tells them apart by view id. bind runs a find, a cast and a
 * listener install for each view. unbind clears only the fields and leaves the listeners on the
 * views.
 */
package io.welvonix.game.ui.holder;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import io.welvonix.game.R;

public class NotificationFollowHolder$$ViewBinder<T extends NotificationFollowHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description names both the field and the method, so a missing id reports both in the
    // thrown error.
    view = finder.findRequiredView(source, R.id.notification_avatar_iv, "field 'notificationAvatarIv' and method 'onViewClicked'");
    target.notificationAvatarIv = finder.castView(view, R.id.notification_avatar_iv, "field 'notificationAvatarIv'");
    // DebouncingOnClickListener ignores further clicks until the one being handled has finished
    // and the main thread runs again, so quick repeated taps reach onViewClicked once. It passes
    // the clicked view on as p0.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.notification_avatar_fl, "field 'notificationAvatarFl' and method 'onViewClicked'");
    target.notificationAvatarFl = finder.castView(view, R.id.notification_avatar_fl, "field 'notificationAvatarFl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Clicks on the follow view go through the same onViewClicked; the holder's switch sends this
    // id to the follow toggle instead of the profile.
    view = finder.findRequiredView(source, R.id.notification_follow_tv, "field 'notificationFollowTv' and method 'onViewClicked'");
    target.notificationFollowTv = finder.castView(view, R.id.notification_follow_tv, "field 'notificationFollowTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.notification_des_tv, "field 'notificationDesTv' and method 'onViewClicked'");
    target.notificationDesTv = finder.castView(view, R.id.notification_des_tv, "field 'notificationDesTv'");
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
    view = finder.findRequiredView(source, R.id.notification_content_ll, "field 'notificationContentLl' and method 'onViewClicked'");
    target.notificationContentLl = finder.castView(view, R.id.notification_content_ll, "field 'notificationContentLl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Listeners set in bind stay attached to the views; only the field references are dropped
    // here.
    target.notificationAvatarIv = null;
    target.notificationAvatarFl = null;
    target.notificationFollowTv = null;
    target.notificationDesTv = null;
    target.notificationTimeTv = null;
    target.notificationContentLl = null;
  }
}
