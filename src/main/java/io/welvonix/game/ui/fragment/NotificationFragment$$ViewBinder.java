/*
 * Looks up the list and pull-to-refresh views by id, casts them and stores them in the fragment's
 * listRv and listSRF fields. unbind sets both fields back to null so the fragment stops holding
 * the views.
 */
package io.welvonix.game.ui.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import io.welvonix.game.R;

public class NotificationFragment$$ViewBinder<T extends NotificationFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string is only used in the message ButterKnife reports when the required
    // view is missing.
    view = finder.findRequiredView(source, R.id.list_rv, "field 'listRv'");
    target.listRv = finder.castView(view, R.id.list_rv, "field 'listRv'");
    view = finder.findRequiredView(source, R.id.list_srf, "field 'listSRF'");
    target.listSRF = finder.castView(view, R.id.list_srf, "field 'listSRF'");
  }

  @Override
  public void unbind(T target) {
    target.listRv = null;
    target.listSRF = null;
  }
}
