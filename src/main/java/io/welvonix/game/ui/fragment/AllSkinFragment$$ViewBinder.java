package io.welvonix.game.ui.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import io.welvonix.game.R;

public class AllSkinFragment$$ViewBinder<T extends io.welvonix.game.ui.fragment.AllSkinFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, io.welvonix.game.R.id.fragment_all_skin_list_rv, "field 'fragmentAllSkinListRv'");
    target.fragmentAllSkinListRv = finder.castView(view, io.welvonix.game.R.id.fragment_all_skin_list_rv, "field 'fragmentAllSkinListRv'");
    view = finder.findRequiredView(source, io.welvonix.game.R.id.fragment_all_skin_srl, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, io.welvonix.game.R.id.fragment_all_skin_srl, "field 'swipeRefreshLayout'");
  }

  @Override
  public void unbind(T target) {
    target.fragmentAllSkinListRv = null;
    target.swipeRefreshLayout = null;
  }
}
