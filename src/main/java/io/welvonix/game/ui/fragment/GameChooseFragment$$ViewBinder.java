/*
 * Binds the game list RecyclerView and its SwipeRefreshLayout into GameChooseFragment by id,
 * requiring both, and nulls them on unbind so the fragment drops its view references.
 */
package io.welvonix.game.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import io.welvonix.game.R;

public class GameChooseFragment$$ViewBinder<T extends GameChooseFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.game_list_rv, "field 'gameListRv'");
    target.gameListRv = finder.castView(view, R.id.game_list_rv, "field 'gameListRv'");
    view = finder.findRequiredView(source, R.id.game_list_srl, "field 'gameListSrl'");
    target.gameListSrl = finder.castView(view, R.id.game_list_srl, "field 'gameListSrl'");
  }

  @Override
  public void unbind(T target) {
    target.gameListRv = null;
    target.gameListSrl = null;
  }
}
