/*
 * Looks up the list and pull-to-refresh views by id, casts them and stores them in
 * RecommendFragment's listRv and listSrf fields. unbind sets both fields back to null so the
 * fragment stops holding the views.
 */
package io.welvonix.game.ui.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import io.welvonix.game.R;

public class RecommendFragment$$ViewBinder<T extends RecommendFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string is only used in the message ButterKnife reports when the view is
    // missing.
    view = finder.findRequiredView(source, R.id.list_rv, "field 'listRv'");
    target.listRv = finder.castView(view, R.id.list_rv, "field 'listRv'");
    view = finder.findRequiredView(source, R.id.list_srf, "field 'listSrf'");
    target.listSrf = finder.castView(view, R.id.list_srf, "field 'listSrf'");
  }

  @Override
  public void unbind(T target) {
    target.listRv = null;
    target.listSrf = null;
  }
}
