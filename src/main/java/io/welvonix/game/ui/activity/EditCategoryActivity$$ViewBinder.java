/*
 * Connects an EditCategoryActivity's title text and category list to its fields, and sends clicks
 * on the add-category view to onViewClicked through a debouncing listener. The add view is not
 * kept as a field, so unbind clears only the title and list fields.
 */
package io.welvonix.game.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import io.welvonix.game.R;

public class EditCategoryActivity$$ViewBinder<T extends EditCategoryActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    target.standardTitleText = finder.castView(finder.findRequiredView(source, R.id.standard_title_text, "field 'standardTitleText'"), R.id.standard_title_text, "field 'standardTitleText'");
    target.rvCategory = finder.castView(finder.findRequiredView(source, R.id.rv_category, "field 'rvCategory'"), R.id.rv_category, "field 'rvCategory'");
    view = finder.findRequiredView(source, R.id.add_category, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.standardTitleText = null;
    target.rvCategory = null;
  }
}
