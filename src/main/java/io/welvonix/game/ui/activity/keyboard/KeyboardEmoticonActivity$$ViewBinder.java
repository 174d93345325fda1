/*
 * Points KeyboardEmoticonActivity's four view fields, `tvManage`, `rvTitle`, `vpContent` and
 * `manageL`, at their layout ids, and fails if any view is missing. Clicks on tv_manage, iv_exit,
 * tv_to_top and tv_delete all go to the one onViewClicked method, which tells them apart by view
 * id. Unbinding sets the four fields to null but leaves the click listeners attached to their
 * views.
 */
package io.welvonix.game.ui.activity.keyboard;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import io.welvonix.game.R;
import io.welvonix.game.weight.verticalviewpager.VerticalViewPager;

public class KeyboardEmoticonActivity$$ViewBinder<T extends KeyboardEmoticonActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_manage, "field 'tvManage' and method 'onViewClicked'");
    target.tvManage = finder.castView(view, R.id.tv_manage, "field 'tvManage'");
    // DebouncingOnClickListener ignores a click that arrives right after another one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rv_title, "field 'rvTitle'");
    target.rvTitle = finder.castView(view, R.id.rv_title, "field 'rvTitle'");
    view = finder.findRequiredView(source, R.id.vp_content, "field 'vpContent'");
    target.vpContent = finder.castView(view, R.id.vp_content, "field 'vpContent'");
    view = finder.findRequiredView(source, R.id.manage_l, "field 'manageL'");
    target.manageL = finder.castView(view, R.id.manage_l, "field 'manageL'");
    // The views looked up from here on are used only for their clicks and are not stored in any
    // field.
    view = finder.findRequiredView(source, R.id.iv_exit, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_to_top, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_delete, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Only the fields are cleared, because the exit, to-top and delete buttons have no field.
   */
  @Override
  public void unbind(T target) {
    target.tvManage = null;
    target.rvTitle = null;
    target.vpContent = null;
    target.manageL = null;
  }
}
