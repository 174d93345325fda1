/*
 * Copies views from a MyKeyBoardView's inflated hierarchy into its annotated TextView fields, and
 * later clears those fields. bind looks up each view by resource id in the given source through
 * the ButterKnife finder, casts it to the field's type and assigns it directly to the target. That
 * direct assignment works only because those fields are package-private in the same package.
 * unbind nulls the same eighteen fields, so bind must run before the view code reads them, and the
 * fields stay empty after unbind until the next bind.
 */
package io.welvonix.game.weight;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import io.welvonix.game.R;

/**
 * Generic over the view type, so a subclass of MyKeyBoardView gets the same field assignments.
 */
public class MyKeyBoardView$$ViewBinder<T extends MyKeyBoardView> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of lines looks up one view and then casts it. The quoted field name only appears in
   * the exception ButterKnife throws when an id is absent from source or the view is not a
   * TextView. Binding therefore stops at the first missing view instead of leaving a null field.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One scratch holder is reused for every lookup; only the cast result is kept on the target.
    View view;
    view = finder.findRequiredView(source, R.id.keyboard_title_tv, "field 'keyboardTitleTv'");
    target.keyboardTitleTv = finder.castView(view, R.id.keyboard_title_tv, "field 'keyboardTitleTv'");
    // Each id suffix pairs one to one with a field name. An id renamed in the layout must be
    // changed in both the lookup and the cast.
    view = finder.findRequiredView(source, R.id.keyboard_item_1_tv, "field 'keyboardItem1Tv'");
    target.keyboardItem1Tv = finder.castView(view, R.id.keyboard_item_1_tv, "field 'keyboardItem1Tv'");
    view = finder.findRequiredView(source, R.id.keyboard_item_2_tv, "field 'keyboardItem2Tv'");
    target.keyboardItem2Tv = finder.castView(view, R.id.keyboard_item_2_tv, "field 'keyboardItem2Tv'");
    view = finder.findRequiredView(source, R.id.keyboard_item_11_tv, "field 'keyboardItem11Tv'");
    target.keyboardItem11Tv = finder.castView(view, R.id.keyboard_item_11_tv, "field 'keyboardItem11Tv'");
    view = finder.findRequiredView(source, R.id.keyboard_item_12_tv, "field 'keyboardItem12Tv'");
    target.keyboardItem12Tv = finder.castView(view, R.id.keyboard_item_12_tv, "field 'keyboardItem12Tv'");
    view = finder.findRequiredView(source, R.id.keyboard_item_13_tv, "field 'keyboardItem13Tv'");
    target.keyboardItem13Tv = finder.castView(view, R.id.keyboard_item_13_tv, "field 'keyboardItem13Tv'");
    view = finder.findRequiredView(source, R.id.keyboard_item_21_tv, "field 'keyboardItem21Tv'");
    target.keyboardItem21Tv = finder.castView(view, R.id.keyboard_item_21_tv, "field 'keyboardItem21Tv'");
    view = finder.findRequiredView(source, R.id.keyboard_item_22_tv, "field 'keyboardItem22Tv'");
    target.keyboardItem22Tv = finder.castView(view, R.id.keyboard_item_22_tv, "field 'keyboardItem22Tv'");
    view = finder.findRequiredView(source, R.id.keyboard_item_23_tv, "field 'keyboardItem23Tv'");
    target.keyboardItem23Tv = finder.castView(view, R.id.keyboard_item_23_tv, "field 'keyboardItem23Tv'");
    view = finder.findRequiredView(source, R.id.keyboard_item_24_tv, "field 'keyboardItem24Tv'");
    target.keyboardItem24Tv = finder.castView(view, R.id.keyboard_item_24_tv, "field 'keyboardItem24Tv'");
    view = finder.findRequiredView(source, R.id.keyboard_item_25_tv, "field 'keyboardItem25Tv'");
    target.keyboardItem25Tv = finder.castView(view, R.id.keyboard_item_25_tv, "field 'keyboardItem25Tv'");
    view = finder.findRequiredView(source, R.id.keyboard_item_26_tv, "field 'keyboardItem26Tv'");
    target.keyboardItem26Tv = finder.castView(view, R.id.keyboard_item_26_tv, "field 'keyboardItem26Tv'");
    view = finder.findRequiredView(source, R.id.keyboard_item_31_tv, "field 'keyboardItem31Tv'");
    target.keyboardItem31Tv = finder.castView(view, R.id.keyboard_item_31_tv, "field 'keyboardItem31Tv'");
    view = finder.findRequiredView(source, R.id.keyboard_item_32_tv, "field 'keyboardItem32Tv'");
    target.keyboardItem32Tv = finder.castView(view, R.id.keyboard_item_32_tv, "field 'keyboardItem32Tv'");
    view = finder.findRequiredView(source, R.id.keyboard_item_33_tv, "field 'keyboardItem33Tv'");
    target.keyboardItem33Tv = finder.castView(view, R.id.keyboard_item_33_tv, "field 'keyboardItem33Tv'");
    view = finder.findRequiredView(source, R.id.keyboard_item_34_tv, "field 'keyboardItem34Tv'");
    target.keyboardItem34Tv = finder.castView(view, R.id.keyboard_item_34_tv, "field 'keyboardItem34Tv'");
    view = finder.findRequiredView(source, R.id.keyboard_item_35_tv, "field 'keyboardItem35Tv'");
    target.keyboardItem35Tv = finder.castView(view, R.id.keyboard_item_35_tv, "field 'keyboardItem35Tv'");
    view = finder.findRequiredView(source, R.id.keyboard_item_36_tv, "field 'keyboardItem36Tv'");
    target.keyboardItem36Tv = finder.castView(view, R.id.keyboard_item_36_tv, "field 'keyboardItem36Tv'");
  }

  /**
   * Clears exactly the fields bind set, dropping the target's references to the inflated views;
   * the view hierarchy itself is not touched.
   */
  @Override
  public void unbind(T target) {
    target.keyboardTitleTv = null;
    target.keyboardItem1Tv = null;
    target.keyboardItem2Tv = null;
    target.keyboardItem11Tv = null;
    target.keyboardItem12Tv = null;
    target.keyboardItem13Tv = null;
    target.keyboardItem21Tv = null;
    target.keyboardItem22Tv = null;
    target.keyboardItem23Tv = null;
    target.keyboardItem24Tv = null;
    target.keyboardItem25Tv = null;
    target.keyboardItem26Tv = null;
    target.keyboardItem31Tv = null;
    target.keyboardItem32Tv = null;
    target.keyboardItem33Tv = null;
    target.keyboardItem34Tv = null;
    target.keyboardItem35Tv = null;
    target.keyboardItem36Tv = null;
  }
}
