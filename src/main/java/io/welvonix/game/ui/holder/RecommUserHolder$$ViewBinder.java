/*
 * Connects the five views of a recommended-user row to the fields of a RecommUserHolder, and sends
 * a debounced click on any of them to the holder's single onViewClicked handler. For each view,
 * bind looks it up by id in source, casts it to the field's type and attaches a listener. unbind
 * clears the same five fields. bind must run before the holder reads any of these fields.
 */
package io.welvonix.game.ui.holder;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import io.welvonix.game.R;

public class RecommUserHolder$$ViewBinder<T extends RecommUserHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView treats a missing id as an error, and the quoted text names the field and
    // method in that error, so a layout change that drops one of these ids fails here at bind
    // time.
    view = finder.findRequiredView(source, R.id.recomm_user_avatar_iv, "field 'recommUserAvatarIv' and method 'onViewClicked'");
    target.recommUserAvatarIv = finder.castView(view, R.id.recomm_user_avatar_iv, "field 'recommUserAvatarIv'");
    // DebouncingOnClickListener ignores a click that follows another too closely, so a double tap
    // does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.recomm_user_name_tv, "field 'recommUserNameTv' and method 'onViewClicked'");
    target.recommUserNameTv = finder.castView(view, R.id.recomm_user_name_tv, "field 'recommUserNameTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.recomm_user_fan_count_tv, "field 'recommUserFanCountTv' and method 'onViewClicked'");
    target.recommUserFanCountTv = finder.castView(view, R.id.recomm_user_fan_count_tv, "field 'recommUserFanCountTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The follow view shares the same handler as the info views, and onViewClicked tells them
    // apart by view id.
    view = finder.findRequiredView(source, R.id.feed_des_follow_tv, "field 'feedDesFollowTv' and method 'onViewClicked'");
    target.feedDesFollowTv = finder.castView(view, R.id.feed_des_follow_tv, "field 'feedDesFollowTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.recomm_user_fan_des_tv, "field 'recommUserFanDesTv' and method 'onViewClicked'");
    target.recommUserFanDesTv = finder.castView(view, R.id.recomm_user_fan_des_tv, "field 'recommUserFanDesTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Only the holder's references are cleared; the click listeners stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.recommUserAvatarIv = null;
    target.recommUserNameTv = null;
    target.recommUserFanCountTv = null;
    target.feedDesFollowTv = null;
    target.recommUserFanDesTv = null;
  }
}
