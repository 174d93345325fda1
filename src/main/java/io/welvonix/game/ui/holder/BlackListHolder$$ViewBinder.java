/*
 * Binds the black-list row's views to a BlackListHolder and releases them again. bind looks up
 * each required view by id and casts it into the holder's field. For the avatar frame, the name
 * and the checkbox it also installs a debouncing click listener that forwards to onViewClicked.
 * unbind nulls the same five fields.
 */
package io.welvonix.game.ui.holder;

import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import io.welvonix.game.R;

public class BlackListHolder$$ViewBinder<T extends BlackListHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws with the quoted description when the id is absent from the inflated
    // layout, so each string names the field and any method tied to it.
    view = finder.findRequiredView(source, R.id.black_avatar_iv, "field 'blackAvatarIv'");
    target.blackAvatarIv = finder.castView(view, R.id.black_avatar_iv, "field 'blackAvatarIv'");
    view = finder.findRequiredView(source, R.id.black_avatar_fl, "field 'blackAvatarFl' and method 'onViewClicked'");
    target.blackAvatarFl = finder.castView(view, R.id.black_avatar_fl, "field 'blackAvatarFl'");
    // The debouncing listener ignores further clicks until its posted re-enable has run on the
    // main thread, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.black_name_tv, "field 'blackNameTv' and method 'onViewClicked'");
    target.blackNameTv = finder.castView(view, R.id.black_name_tv, "field 'blackNameTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.black_des_tv, "field 'blackDesTv'");
    target.blackDesTv = finder.castView(view, R.id.black_des_tv, "field 'blackDesTv'");
    view = finder.findRequiredView(source, R.id.black_btn_cb, "field 'blackBtnCb' and method 'onViewClicked'");
    target.blackBtnCb = finder.castView(view, R.id.black_btn_cb, "field 'blackBtnCb'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the field references are cleared here; the click listeners set in bind remain attached
    // to the views.
    target.blackAvatarIv = null;
    target.blackAvatarFl = null;
    target.blackNameTv = null;
    target.blackDesTv = null;
    target.blackBtnCb = null;
  }
}
