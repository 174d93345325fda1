/*
 * Binds the keyboard-editing layout's views into the fields of an EditKeyboardActivity and routes
 * clicks on six views to its single onViewClicked handler. bind looks up each view by id, casts it
 * to the field's declared type and stores it. unbind later clears the eleven view fields so the
 * activity no longer holds references to them.
 */
package io.welvonix.game.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import io.welvonix.game.R;

public class EditKeyboardActivity$$ViewBinder<T extends EditKeyboardActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local variable is reused for every lookup. Each listener captures the final target
    // rather than this variable, so reassigning it later does not change which handler an earlier
    // listener calls.
    View view;
    // findRequiredView throws, with the quoted description in its message, when the id is missing
    // from source. A layout that lacks any of these ids therefore fails during bind instead of
    // leaving a null field.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.rv_category, "field 'rvCategory'");
    target.rvCategory = finder.castView(view, R.id.rv_category, "field 'rvCategory'");
    // The rv_content id fills the rvSession field; the description string names the field, not the
    // id.
    view = finder.findRequiredView(source, R.id.rv_content, "field 'rvSession'");
    target.rvSession = finder.castView(view, R.id.rv_content, "field 'rvSession'");
    view = finder.findRequiredView(source, R.id.tv_save, "field 'tvSave' and method 'onViewClicked'");
    target.tvSave = finder.castView(view, R.id.tv_save, "field 'tvSave'");
    // DebouncingOnClickListener ignores clicks that come in quick succession, so a fast double tap
    // on save reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_edit_enter_edit_tv, "field 'tvEnterEdit'");
    target.tvEnterEdit = finder.castView(view, R.id.layout_edit_enter_edit_tv, "field 'tvEnterEdit'");
    view = finder.findRequiredView(source, R.id.rv_include, "field 'rvInclude'");
    target.rvInclude = finder.castView(view, R.id.rv_include, "field 'rvInclude'");
    view = finder.findRequiredView(source, R.id.sv_container, "field 'svContainer'");
    target.svContainer = finder.castView(view, R.id.sv_container, "field 'svContainer'");
    view = finder.findRequiredView(source, R.id.view_place_holder, "field 'viewPlaceHolder'");
    // The field is a plain View, so no cast is needed.
    target.viewPlaceHolder = view;
    view = finder.findRequiredView(source, R.id.iv_add_category, "field 'ivAddCategory' and method 'onViewClicked'");
    target.ivAddCategory = finder.castView(view, R.id.iv_add_category, "field 'ivAddCategory'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_add_session, "field 'layoutAddSession' and method 'onViewClicked'");
    target.layoutAddSession = finder.castView(view, R.id.layout_add_session, "field 'layoutAddSession'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = finder.findRequiredView(source, R.id.edit_danger_tv, "field 'editDangerTv'");
    target.editDangerTv = finder.castView(view, R.id.edit_danger_tv, "field 'editDangerTv'");
    // iv_exit, layout_edit_info and view_top get click routing only. No field holds them, so
    // unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.iv_exit, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_edit_info, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = finder.findRequiredView(source, R.id.view_top, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared; the listeners attached in bind stay on the views.
    target.tvTitle = null;
    target.rvCategory = null;
    target.rvSession = null;
    target.tvSave = null;
    target.tvEnterEdit = null;
    target.rvInclude = null;
    target.svContainer = null;
    target.viewPlaceHolder = null;
    target.ivAddCategory = null;
    target.layoutAddSession = null;
    target.editDangerTv = null;
  }
}
