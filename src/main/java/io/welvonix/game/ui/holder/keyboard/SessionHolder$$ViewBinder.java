/*
 * Wires the session row's views to the holder's fields and clears them again. bind looks up each
 * view by its resource id in the inflated row, casts it to the field's declared type and stores it
 * on the target. unbind nulls the same fields so the holder no longer refers to the row's views.
 */
package io.welvonix.game.ui.holder.keyboard;

import android.view.View;

import butterknife.ButterKnife;

import io.welvonix.game.R;

public class SessionHolder$$ViewBinder<T extends SessionHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each id is looked up with findRequiredView, so a layout lacking any of these ids makes binding
   * fail at once, and the quoted field name is what that failure reports.
   */
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.des, "field 'des'");
    target.des = finder.castView(view, R.id.des, "field 'des'");
    view = finder.findRequiredView(source, R.id.select, "field 'select'");
    target.select = finder.castView(view, R.id.select, "field 'select'");
    view = finder.findRequiredView(source, R.id.tv_edit, "field 'tvEdit'");
    target.tvEdit = finder.castView(view, R.id.tv_edit, "field 'tvEdit'");
    view = finder.findRequiredView(source, R.id.tv_delete, "field 'tvDelete'");
    target.tvDelete = finder.castView(view, R.id.tv_delete, "field 'tvDelete'");
    view = finder.findRequiredView(source, R.id.layout_swipe, "field 'layoutSwipe'");
    target.layoutSwipe = finder.castView(view, R.id.layout_swipe, "field 'layoutSwipe'");
    view = finder.findRequiredView(source, R.id.layout_container, "field 'layoutContainer'");
    target.layoutContainer = finder.castView(view, R.id.layout_container, "field 'layoutContainer'");
    view = finder.findRequiredView(source, R.id.swipe_menu_layout, "field 'swipeMenuLayout'");
    target.swipeMenuLayout = finder.castView(view, R.id.swipe_menu_layout, "field 'swipeMenuLayout'");
  }

  /**
   * Clears exactly the fields bind filled. Any field added to bind needs a matching line here, or
   * the holder keeps holding that view.
   */
  @Override public void unbind(T target) {
    target.title = null;
    target.des = null;
    target.select = null;
    target.tvEdit = null;
    target.tvDelete = null;
    target.layoutSwipe = null;
    target.layoutContainer = null;
    target.swipeMenuLayout = null;
  }
}
