/*
 * Binds SharpFragment's list, swipe-refresh layout and tip view from the inflated layout by id,
 * and unbind clears those three fields so the fragment drops the views.
 */
package io.welvonix.game.ui.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.chaychan.uikit.TipView;

import io.welvonix.game.R;

public class SharpFragment$$ViewBinder<T extends SharpFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required, so a layout without list_rv, list_srf or tip_view fails here during
    // binding.
    view = finder.findRequiredView(source, R.id.list_rv, "field 'listRv'");
    target.listRv = finder.castView(view, R.id.list_rv, "field 'listRv'");
    view = finder.findRequiredView(source, R.id.list_srf, "field 'listSrf'");
    target.listSrf = finder.castView(view, R.id.list_srf, "field 'listSrf'");
    view = finder.findRequiredView(source, R.id.tip_view, "field 'tipView'");
    target.tipView = finder.castView(view, R.id.tip_view, "field 'tipView'");
  }

  @Override
  public void unbind(T target) {
    target.listRv = null;
    target.listSrf = null;
    target.tipView = null;
  }
}
