/*
 * Binds the ten views of a keyboard search-result row to the fields of a SearchKeyboardHolder. It
 * attaches no listeners, because the holder sets them during onBindItem. The field set matches the
 * recommended-keyboard binder except that there is no grade badge, and bind and unbind list the
 * same ten fields.
 */
package io.welvonix.game.ui.holder;

import android.view.View;

import butterknife.ButterKnife;

import io.welvonix.game.R;

public class SearchKeyboardHolder$$ViewBinder<T extends SearchKeyboardHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is looked up by id in source and cast to its field's type. If the id is missing or
   * the view has another type, the quoted field name appears in the resulting error.
   */
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_keyboard, "field 'keyboardImg'");
    target.keyboardImg = finder.castView(view, R.id.img_keyboard, "field 'keyboardImg'");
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
   * Clears the holder's ten view references; the views themselves and any listeners set on them
   * are left unchanged.
   */
  @Override public void unbind(T target) {
    target.keyboardImg = null;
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
