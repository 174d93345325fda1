/*
 * Connects a ConversationActivity's views to its fields and click methods. bind finds the title
 * text, the follow view and the follow-tip layout by id, and sends clicks on the follow view and
 * the more icon to follow and startDetailActivity through debouncing listeners. unbind clears the
 * three fields but leaves the click listeners on the views.
 */
package io.welvonix.game.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import io.welvonix.game.R;

public class ConversationActivity$$ViewBinder<T extends ConversationActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    target.tvTitle = finder.castView(finder.findRequiredView(source, R.id.title_text, "field 'tvTitle'"), R.id.title_text, "field 'tvTitle'");
    // One lookup serves two purposes here: the follow view is stored as a field and is also the
    // source of follow clicks.
    view = finder.findRequiredView(source, R.id.follow_fv, "field 'followView' and method 'follow'");
    target.followView = finder.castView(view, R.id.follow_fv, "field 'followView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.follow();
      }
    });
    target.layoutFollowTips = finder.findRequiredView(source, R.id.layout_follow_tips, "field 'layoutFollowTips'");
    view = finder.findRequiredView(source, R.id.iv_more, "method 'startDetailActivity'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startDetailActivity();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.tvTitle = null;
    target.followView = null;
    target.layoutFollowTips = null;
  }
}
