/*
 * Connects the six view fields of NotificationCommitHolder to the views with matching ids inside
 * the item view, and clears them again on unbind. bind looks up each view through the Finder and
 * casts it to the field's declared type, and unbind nulls the same six fields.
 */
package io.welvonix.game.ui.holder;

import android.view.View;

import butterknife.ButterKnife;

import io.welvonix.game.R;

public class NotificationCommitHolder$$ViewBinder<T extends io.welvonix.game.ui.holder.NotificationCommitHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent from the source view. The quoted text names
    // the field in that error, so a layout missing any of these ids stops binding.
    view = finder.findRequiredView(source, R.id.tv_commit_title, "field 'tvCommitTitle'");
    target.tvCommitTitle = finder.castView(view, R.id.tv_commit_title, "field 'tvCommitTitle'");
    view = finder.findRequiredView(source, R.id.tv_commit_time, "field 'tvCommitTime'");
    target.tvCommitTime = finder.castView(view, R.id.tv_commit_time, "field 'tvCommitTime'");
    view = finder.findRequiredView(source, R.id.iv_keyboard_avatar, "field 'ivKeyboardAvatar'");
    target.ivKeyboardAvatar = finder.castView(view, R.id.iv_keyboard_avatar, "field 'ivKeyboardAvatar'");
    view = finder.findRequiredView(source, R.id.iv_keyboard_name, "field 'ivKeyboardName'");
    target.ivKeyboardName = finder.castView(view, R.id.iv_keyboard_name, "field 'ivKeyboardName'");
    view = finder.findRequiredView(source, R.id.iv_keyboard_content, "field 'ivKeyboardContent'");
    target.ivKeyboardContent = finder.castView(view, R.id.iv_keyboard_content, "field 'ivKeyboardContent'");
    view = finder.findRequiredView(source, R.id.keyboard_ll, "field 'keyboardLl'");
    target.keyboardLl = finder.castView(view, R.id.keyboard_ll, "field 'keyboardLl'");
  }

  @Override
  public void unbind(T target) {
    // Each field set in bind is cleared here, so any new binding added above needs a matching null
    // here.
    target.tvCommitTitle = null;
    target.tvCommitTime = null;
    target.ivKeyboardAvatar = null;
    target.ivKeyboardName = null;
    target.ivKeyboardContent = null;
    target.keyboardLl = null;
  }
}
