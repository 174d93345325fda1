/*
 * Wires VoteListHolder's five view fields to views found by id in its item layout. Taps on the
 * avatar frame and on the name text go to the holder's onViewClicked through debouncing listeners.
 * unbind clears the same five fields, so the holder no longer refers to the views.
 */
package io.welvonix.game.ui.holder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import io.welvonix.game.R;
import io.welvonix.game.weight.FollowView;

public class VoteListHolder$$ViewBinder<T extends VoteListHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails, quoting the field description, if the layout has no view with this
    // id.
    view = finder.findRequiredView(source, R.id.follow_avatar_iv, "field 'followAvatarIv'");
    target.followAvatarIv = finder.castView(view, R.id.follow_avatar_iv, "field 'followAvatarIv'");
    view = finder.findRequiredView(source, R.id.follow_avatar_fl, "field 'followAvatarFl' and method 'onViewClicked'");
    target.followAvatarFl = finder.castView(view, R.id.follow_avatar_fl, "field 'followAvatarFl'");
    // Passes the tapped view along, so onViewClicked can tell the two sources apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The name text gets the same forwarding as the avatar frame, so both trigger one handler.
    view = finder.findRequiredView(source, R.id.follow_name_tv, "field 'followNameTv' and method 'onViewClicked'");
    target.followNameTv = finder.castView(view, R.id.follow_name_tv, "field 'followNameTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.follow_fv, "field 'followFv'");
    target.followFv = finder.castView(view, R.id.follow_fv, "field 'followFv'");
    view = finder.findRequiredView(source, R.id.follow_des_tv, "field 'followDesTv'");
    target.followDesTv = finder.castView(view, R.id.follow_des_tv, "field 'followDesTv'");
  }

  @Override public void unbind(T target) {
    target.followAvatarIv = null;
    target.followAvatarFl = null;
    target.followNameTv = null;
    target.followFv = null;
    target.followDesTv = null;
  }
}
