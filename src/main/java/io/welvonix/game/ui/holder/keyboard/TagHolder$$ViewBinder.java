/*
 * Finds the tag text view in the row by its id and stores it on the holder; unbind sets that field
 * back to null.
 */
package io.welvonix.game.ui.holder.keyboard;

import android.view.View;

import butterknife.ButterKnife;

import io.welvonix.game.R;

public class TagHolder$$ViewBinder<T extends TagHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_tag, "field 'tvTag'");
    target.tvTag = finder.castView(view, R.id.tv_tag, "field 'tvTag'");
  }

  @Override public void unbind(T target) {
    target.tvTag = null;
  }
}
