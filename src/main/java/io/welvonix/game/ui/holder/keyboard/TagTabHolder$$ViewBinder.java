/*
 * Binds the tab's text view to the holder and routes its clicks to onViewClicked; unbind clears
 * the field.
 */
package io.welvonix.game.ui.holder.keyboard;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import io.welvonix.game.R;

public class TagTabHolder$$ViewBinder<T extends TagTabHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_tag, "field 'tvTag' and method 'onViewClicked'");
    target.tvTag = finder.castView(view, R.id.tv_tag, "field 'tvTag'");
    // The debouncing listener forwards a click to onViewClicked through doClick; it is only
    // attached here and is not removed by unbind.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override public void unbind(T target) {
    target.tvTag = null;
  }
}
