package io.welvonix.game.ui.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import io.welvonix.game.R;

public class HistoryActivity$$ViewBinder<T extends HistoryActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    target.clearTv = finder.castView((View) finder.findRequiredView(source, R.id.clear_tv, "field 'clearTv'"), R.id.clear_tv, "field 'clearTv'");
    target.listRv = finder.castView((View) finder.findRequiredView(source, R.id.list_rv, "field 'listRv'"), R.id.list_rv, "field 'listRv'");
    target.listSrf = finder.castView((View) finder.findRequiredView(source, R.id.list_srf, "field 'listSrf'"), R.id.list_srf, "field 'listSrf'");
  }

  @Override
  public void unbind(T target) {
    target.clearTv = null;
    target.listRv = null;
    target.listSrf = null;
  }
}
