/*
 * Connects a FeedUserHolder to its inflated layout. bind looks up ten required views by id, casts
 * each one into the matching holder field, and gives the follow checkbox, the follow-count row and
 * the fans-count row a debounced click listener that forwards to the holder's onViewClicked.
 * unbind clears the same ten fields.
 */
package io.welvonix.game.ui.holder;

import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import io.welvonix.game.R;

public class FeedUserHolder$$ViewBinder<T extends FeedUserHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id makes findRequiredView fail with an error that uses this description string to
    // name the field.
    view = finder.findRequiredView(source, R.id.profile_user_avatar_iv, "field 'profileUserAvatarIv'");
    target.profileUserAvatarIv = finder.castView(view, R.id.profile_user_avatar_iv, "field 'profileUserAvatarIv'");
    view = finder.findRequiredView(source, R.id.profile_user_avatar_fl, "field 'profileUserAvatarFl'");
    target.profileUserAvatarFl = finder.castView(view, R.id.profile_user_avatar_fl, "field 'profileUserAvatarFl'");
    view = finder.findRequiredView(source, R.id.profile_name_tv, "field 'profileNameTv'");
    target.profileNameTv = finder.castView(view, R.id.profile_name_tv, "field 'profileNameTv'");
    view = finder.findRequiredView(source, R.id.profile_follow_count_tv, "field 'profileFollowCountTv'");
    target.profileFollowCountTv = finder.castView(view, R.id.profile_follow_count_tv, "field 'profileFollowCountTv'");
    view = finder.findRequiredView(source, R.id.profile_follow_ll, "field 'profileFollowLl' and method 'onViewClicked'");
    target.profileFollowLl = finder.castView(view, R.id.profile_follow_ll, "field 'profileFollowLl'");
    // The debounce drops rapid repeat clicks, so a quick double tap on a row opens one relation
    // list, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.profile_fans_count_tv, "field 'profileFansCountTv'");
    target.profileFansCountTv = finder.castView(view, R.id.profile_fans_count_tv, "field 'profileFansCountTv'");
    view = finder.findRequiredView(source, R.id.profile_fans_ll, "field 'profileFansLl' and method 'onViewClicked'");
    target.profileFansLl = finder.castView(view, R.id.profile_fans_ll, "field 'profileFansLl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.profile_follow_cb, "field 'profileFollowCb' and method 'onViewClicked'");
    target.profileFollowCb = finder.castView(view, R.id.profile_follow_cb, "field 'profileFollowCb'");
    // A click listener leaves the checkbox's own toggling in place, so by the time onViewClicked
    // runs the box already shows its new state, and the holder resets that state when login or the
    // request fails.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The header row and the signature text are bound without listeners, so taps on them never
    // reach onViewClicked.
    view = finder.findRequiredView(source, R.id.profile_user_head_ll, "field 'profileUserHeadLl'");
    target.profileUserHeadLl = finder.castView(view, R.id.profile_user_head_ll, "field 'profileUserHeadLl'");
    view = finder.findRequiredView(source, R.id.profile_user_sign, "field 'profileUserSign'");
    target.profileUserSign = finder.castView(view, R.id.profile_user_sign, "field 'profileUserSign'");
  }

  @Override
  public void unbind(T target) {
    // Only the ten fields are cleared; the listeners stay attached to the views.
    target.profileUserAvatarIv = null;
    target.profileUserAvatarFl = null;
    target.profileNameTv = null;
    target.profileFollowCountTv = null;
    target.profileFollowLl = null;
    target.profileFansCountTv = null;
    target.profileFansLl = null;
    target.profileFollowCb = null;
    target.profileUserHeadLl = null;
    target.profileUserSign = null;
  }
}
