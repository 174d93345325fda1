/*
 * Puts the search screen's query box, tab indicator and pager into fields, and routes taps on the
 * cancel view to onViewClicked. The cancel view is looked up but never stored. So unbind clears
 * only the three fields, while the click listener stays on the view.
 */
package io.welvonix.game.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import io.welvonix.game.R;

public class SearchActivity$$ViewBinder<T extends SearchActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.search_view, "field 'searchView'");
    target.searchView = finder.castView(view, R.id.search_view, "field 'searchView'");
    view = finder.findRequiredView(source, R.id.tab_search, "field 'tabSearch'");
    target.tabSearch = finder.castView(view, R.id.tab_search, "field 'tabSearch'");
    view = finder.findRequiredView(source, R.id.vp_content, "field 'vpContent'");
    target.vpContent = finder.castView(view, R.id.vp_content, "field 'vpContent'");
    view = finder.findRequiredView(source, R.id.search_cancel_tv, "method 'onViewClicked'");
    // The debouncing listener ignores a tap that comes before it has re-enabled itself on the main
    // thread, so a rapid double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.searchView = null;
    target.tabSearch = null;
    target.vpContent = null;
  }
}
