/*
 * Wires every view of the recommended-keyboard row to the holder's fields: the icon, grade and
 * quality marks, title, description, usage count, author, the all-send and action icons, the topic
 * tag and the "mine" mark. bind looks up each view by its resource id and casts it to the field's
 * declared type. unbind nulls the same fields.
 */
package io.welvonix.game.ui.holder.keyboard;

import android.view.View;

import butterknife.ButterKnife;

import io.welvonix.game.R;

public class TagListHolder$$ViewBinder<T extends TagListHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup uses findRequiredView, so a layout lacking one of these ids fails during binding
   * and the quoted field name appears in the error.
   */
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_keyboard, "field 'keyboardImg'");
    target.keyboardImg = finder.castView(view, R.id.img_keyboard, "field 'keyboardImg'");
    view = finder.findRequiredView(source, R.id.iv_keyboard_grade, "field 'keyboardGrade'");
    target.keyboardGrade = finder.castView(view, R.id.iv_keyboard_grade, "field 'keyboardGrade'");
    view = finder.findRequiredView(source, R.id.tv_keyboard_quality, "field 'keyboardQuality'");
    target.keyboardQuality = finder.castView(view, R.id.tv_keyboard_quality, "field 'keyboardQuality'");
    view = finder.findRequiredView(source, R.id.tv_keyboard_title, "field 'keyboardTitle'");
    target.keyboardTitle = finder.castView(view, R.id.tv_keyboard_title, "field 'keyboardTitle'");
    view = finder.findRequiredView(source, R.id.tv_keyboard_content, "field 'keyboardContent'");
    target.keyboardContent = finder.castView(view, R.id.tv_keyboard_content, "field 'keyboardContent'");
    view = finder.findRequiredView(source, R.id.tv_used, "field 'tvUsed'");
    target.tvUsed = finder.castView(view, R.id.tv_used, "field 'tvUsed'");
    view = finder.findRequiredView(source, R.id.tv_author, "field 'tvAuthor'");
    target.tvAuthor = finder.castView(view, R.id.tv_author, "field 'tvAuthor'");
    view = finder.findRequiredView(source, R.id.iv_keyboard_all_send, "field 'ivAllSend'");
    target.ivAllSend = finder.castView(view, R.id.iv_keyboard_all_send, "field 'ivAllSend'");
    view = finder.findRequiredView(source, R.id.img_keyboard_action, "field 'imgKeyboardAction'");
    target.imgKeyboardAction = finder.castView(view, R.id.img_keyboard_action, "field 'imgKeyboardAction'");
    view = finder.findRequiredView(source, R.id.tv_tag, "field 'tvTag'");
    target.tvTag = finder.castView(view, R.id.tv_tag, "field 'tvTag'");
    view = finder.findRequiredView(source, R.id.iv_keyboard_mine, "field 'ivKeyboardMine'");
    target.ivKeyboardMine = finder.castView(view, R.id.iv_keyboard_mine, "field 'ivKeyboardMine'");
  }

  /**
   * Nulls the same fields that bind set, in the same order, so the holder keeps no references to
   * the row's views.
   */
  @Override public void unbind(T target) {
    target.keyboardImg = null;
    target.keyboardGrade = null;
    target.keyboardQuality = null;
    target.keyboardTitle = null;
    target.keyboardContent = null;
    target.tvUsed = null;
    target.tvAuthor = null;
    target.ivAllSend = null;
    target.imgKeyboardAction = null;
    target.tvTag = null;
    target.ivKeyboardMine = null;
  }
}
