/*
 * Assigns VoteDetailActivity's list RecyclerView and swipe-refresh layout from their resource ids,
 * failing with the field description if either is absent. unbind nulls both fields.
 */
package io.welvonix.game.ui.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import io.welvonix.game.R;

public class VoteDetailActivity$$ViewBinder<T extends VoteDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.listRv = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.list_rv, "field 'listRv'"), R.id.list_rv, "field 'listRv'");
    target.listSrf = (SwipeRefreshLayout) finder.castView((View) finder.findRequiredView(source, R.id.list_srf, "field 'listSrf'"), R.id.list_srf, "field 'listSrf'");
  }

  @Override
  public void unbind(T target) {
    // Clears both references so the activity no longer holds its views once unbound.
    target.listRv = null;
    target.listSrf = null;
  }
}
