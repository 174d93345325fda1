/*
 * Connects the game list screen's views to its fields and click handler. bind looks up each
 * required view by id in the given source, casts it and stores it on the target. The title input,
 * the clear-search icon and the back icon also get a click listener that forwards to
 * onViewClicked. unbind clears the five stored fields again.
 */
package io.welvonix.game.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import io.welvonix.game.R;

public class GameListActivity$$ViewBinder<T extends GameListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.activity_game_list_title_et, "field 'mInputEt' and method 'onViewClicked'");
    target.mInputEt = finder.castView(view, R.id.activity_game_list_title_et, "field 'mInputEt'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.activity_game_list_swipe, "field 'mSwipe'");
    target.mSwipe = finder.castView(view, R.id.activity_game_list_swipe, "field 'mSwipe'");
    view = finder.findRequiredView(source, R.id.activity_game_list_rv, "field 'mGameListRv'");
    target.mGameListRv = finder.castView(view, R.id.activity_game_list_rv, "field 'mGameListRv'");
    view = finder.findRequiredView(source, R.id.activity_game_list_search_rv, "field 'mGameSearchRv'");
    target.mGameSearchRv = finder.castView(view, R.id.activity_game_list_search_rv, "field 'mGameSearchRv'");
    view = finder.findRequiredView(source, R.id.activity_game_list_delete_search_iv, "field 'mDelSearch' and method 'onViewClicked'");
    target.mDelSearch = finder.castView(view, R.id.activity_game_list_delete_search_iv, "field 'mDelSearch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The back icon is needed only for its click listener, so no field keeps it.
    view = finder.findRequiredView(source, R.id.activity_game_list_title_left_iv, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mInputEt = null;
    target.mSwipe = null;
    target.mGameListRv = null;
    target.mGameSearchRv = null;
    target.mDelSearch = null;
  }
}
