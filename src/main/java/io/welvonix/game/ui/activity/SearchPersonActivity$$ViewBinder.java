/*
 * Puts the user-search screen's query box, its default and empty tip layouts, its refresh layout
 * and its list into fields. Taps on the cancel text go to onViewClick, together with the tapped
 * view. The two tip layouts are stored as plain views, so they need no cast. The cancel view is
 * not stored, and unbind nulls only the five fields.
 */
package io.welvonix.game.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import io.welvonix.game.R;

public class SearchPersonActivity$$ViewBinder<T extends SearchPersonActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.search_view, "field 'mSearchView'");
    target.mSearchView = finder.castView(view, R.id.search_view, "field 'mSearchView'");
    view = finder.findRequiredView(source, R.id.layout_search_tip_default, "field 'mLayoutTipDefault'");
    // No castView call is made, because the field is declared as View.
    target.mLayoutTipDefault = view;
    view = finder.findRequiredView(source, R.id.layout_search_tip_empty, "field 'mLayoutTipEmpty'");
    target.mLayoutTipEmpty = view;
    view = finder.findRequiredView(source, R.id.list_srf, "field 'mSwipeRefreshLayout'");
    target.mSwipeRefreshLayout = finder.castView(view, R.id.list_srf, "field 'mSwipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recyclerView, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.tv_cancel_search, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        // Passing the view lets onViewClick switch on its id.
        target.onViewClick(view);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mSearchView = null;
    target.mLayoutTipDefault = null;
    target.mLayoutTipEmpty = null;
    target.mSwipeRefreshLayout = null;
    target.mRecyclerView = null;
  }
}
