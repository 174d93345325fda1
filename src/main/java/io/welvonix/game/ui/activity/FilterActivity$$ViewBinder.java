/*
 * Binds FilterActivity's indicator and pager fields. It routes clicks on three views to
 * onViewClicked, each through its own DebouncingOnClickListener so quick repeat taps are dropped.
 * unbind clears only the two fields, since the clickable views are never stored.
 */
package io.welvonix.game.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import io.welvonix.game.R;

public class FilterActivity$$ViewBinder<T extends FilterActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tab_sharp_mi, "field 'tabSharpMi'");
    target.tabSharpMi = finder.castView(view, R.id.tab_sharp_mi, "field 'tabSharpMi'");
    view = finder.findRequiredView(source, R.id.content_vp, "field 'contentVp'");
    target.contentVp = finder.castView(view, R.id.content_vp, "field 'contentVp'");
    // All three click sources share one handler, which branches on the clicked view's id.
    view = finder.findRequiredView(source, R.id.filter_iv, "method 'onViewClicked'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = finder.findRequiredView(source, R.id.root_rl, "method 'onViewClicked'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = finder.findRequiredView(source, R.id.mask_mi_v, "method 'onViewClicked'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.tabSharpMi = null;
    target.contentVp = null;
  }
}
