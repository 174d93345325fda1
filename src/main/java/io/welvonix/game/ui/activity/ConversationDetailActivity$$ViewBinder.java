/*
 * Connects a ConversationDetailActivity's name, description, avatar and blacklist switch to its
 * fields. Clicks on the switch, the report row and the user row all go to the single onViewClicked
 * method, which tells them apart by view id. Each listener is debouncing, so quick repeat taps are
 * dropped. unbind nulls only the four view fields.
 */
package io.welvonix.game.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import io.welvonix.game.R;

public class ConversationDetailActivity$$ViewBinder<T extends ConversationDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    target.tvUserName = finder.castView(finder.findRequiredView(source, R.id.user_name_tv, "field 'tvUserName'"), R.id.user_name_tv, "field 'tvUserName'");
    target.tvUserDes = finder.castView(finder.findRequiredView(source, R.id.user_des_tv, "field 'tvUserDes'"), R.id.user_des_tv, "field 'tvUserDes'");
    target.ivAvatar = finder.castView(finder.findRequiredView(source, R.id.user_avatar_iv, "field 'ivAvatar'"), R.id.user_avatar_iv, "field 'ivAvatar'");
    // The switch passes itself as p0, which lets onViewClicked match R.id.switch_black.
    view = finder.findRequiredView(source, R.id.switch_black, "field 'switchBlackList' and method 'onViewClicked'");
    target.switchBlackList = finder.castView(view, R.id.switch_black, "field 'switchBlackList'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The report and user rows are not kept as fields; they serve only as click sources.
    view = finder.findRequiredView(source, R.id.layout_report, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_user, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.tvUserName = null;
    target.tvUserDes = null;
    target.ivAvatar = null;
    target.switchBlackList = null;
  }
}
