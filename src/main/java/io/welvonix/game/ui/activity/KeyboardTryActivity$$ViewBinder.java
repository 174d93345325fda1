/*
 * Butter Knife view binder for KeyboardTryActivity. bind looks up each required view by id in the
 * source, casts it into the matching activity field, and attaches debounced click listeners to
 * four views, all forwarding to target.onViewClicked. unbind nulls the twelve fields that bind
 * assigned. The listener ids here match the @OnClick list on onViewClicked.
 */
package io.welvonix.game.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import io.welvonix.game.R;

/**
 * The type parameter lets the same binder serve KeyboardTryActivity or any subclass of it, writing
 * straight into its package-visible fields.
 */
public class KeyboardTryActivity$$ViewBinder<T extends KeyboardTryActivity> implements ButterKnife.ViewBinder<T> {

  /**
   * Finder hides whether source is an activity or a view. findRequiredView fails, using the given
   * description in its message, when an id is absent, so every id here must exist in the bound
   * layout.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // This one view is both stored in a field and given a click listener, which is why its
    // description names both the field and the method.
    view = finder.findRequiredView(source, R.id.keyboard_try_use_tv, "field 'keyboardTryUseTv' and method 'onViewClicked'");
    target.keyboardTryUseTv = finder.castView(view, R.id.keyboard_try_use_tv, "field 'keyboardTryUseTv'");
    // Butter Knife's DebouncingOnClickListener drops rapid repeated clicks before doClick forwards
    // the view to the shared handler, which switches on view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Each remaining field is found and cast in one step. castView relies on the layout's view
    // type matching the declared field type.
    target.keyboardTryChatList = finder.castView(finder.findRequiredView(source, R.id.keyboard_try_chat_list, "field 'keyboardTryChatList'"), R.id.keyboard_try_chat_list, "field 'keyboardTryChatList'");
    target.serviceTextChangeKeyboardTv = finder.castView(finder.findRequiredView(source, R.id.service_text_change_keyboard_tv, "field 'serviceTextChangeKeyboardTv'"), R.id.service_text_change_keyboard_tv, "field 'serviceTextChangeKeyboardTv'");
    target.serviceChangeKeyboardIv = finder.castView(finder.findRequiredView(source, R.id.service_change_keyboard_iv, "field 'serviceChangeKeyboardIv'"), R.id.service_change_keyboard_iv, "field 'serviceChangeKeyboardIv'");
    target.serviceKeyboardListType = finder.castView(finder.findRequiredView(source, R.id.service_keyboard_list_type, "field 'serviceKeyboardListType'"), R.id.service_keyboard_list_type, "field 'serviceKeyboardListType'");
    target.serviceLayoutExpandModeRl = finder.castView(finder.findRequiredView(source, R.id.service_layout_expand_mode_rl, "field 'serviceLayoutExpandModeRl'"), R.id.service_layout_expand_mode_rl, "field 'serviceLayoutExpandModeRl'");
    target.serviceChangeQuickSwitch = finder.castView(finder.findRequiredView(source, R.id.service_change_quick_switch, "field 'serviceChangeQuickSwitch'"), R.id.service_change_quick_switch, "field 'serviceChangeQuickSwitch'");
    target.serviceLayoutFoldModeRl = finder.castView(finder.findRequiredView(source, R.id.service_layout_fold_mode_rl, "field 'serviceLayoutFoldModeRl'"), R.id.service_layout_fold_mode_rl, "field 'serviceLayoutFoldModeRl'");
    target.keyboardCategoryRv = finder.castView(finder.findRequiredView(source, R.id.service_keyboard_category_theme_rv, "field 'keyboardCategoryRv'"), R.id.service_keyboard_category_theme_rv, "field 'keyboardCategoryRv'");
    target.serviceKeyboardContentRv = finder.castView(finder.findRequiredView(source, R.id.service_keyboard_content_rv, "field 'serviceKeyboardContentRv'"), R.id.service_keyboard_content_rv, "field 'serviceKeyboardContentRv'");
    target.serviceKeyboardSwitchTypeFl = finder.castView(finder.findRequiredView(source, R.id.service_keyboard_switch_type_fl, "field 'serviceKeyboardSwitchTypeFl'"), R.id.service_keyboard_switch_type_fl, "field 'serviceKeyboardSwitchTypeFl'");
    target.serviceKeyboardDetailContentRl = finder.castView(finder.findRequiredView(source, R.id.service_keyboard_detail_content_rl, "field 'serviceKeyboardDetailContentRl'"), R.id.service_keyboard_detail_content_rl, "field 'serviceKeyboardDetailContentRl'");
    // The back, fold and expand views are listener-only: they get a click handler but are never
    // stored in an activity field.
    view = finder.findRequiredView(source, R.id.keyboard_try_back_tv, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.service_text_fold_tv, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.service_word_expand_ll, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Clears exactly the twelve fields that bind assigned, so the activity stops referencing the
   * views. The click listeners set in bind are left on the views.
   */
  @Override public void unbind(T target) {
    target.keyboardTryUseTv = null;
    target.keyboardTryChatList = null;
    target.serviceTextChangeKeyboardTv = null;
    target.serviceChangeKeyboardIv = null;
    target.serviceKeyboardListType = null;
    target.serviceLayoutExpandModeRl = null;
    target.serviceChangeQuickSwitch = null;
    target.serviceLayoutFoldModeRl = null;
    target.keyboardCategoryRv = null;
    target.serviceKeyboardContentRv = null;
    target.serviceKeyboardSwitchTypeFl = null;
    target.serviceKeyboardDetailContentRl = null;
  }
}
