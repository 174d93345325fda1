/*
 * Wires CommentHeaderView's two view fields to views found in the given source, and clears them
 * again on unbind. bind must run before bindFeed touches detailGrid or detailTitleTv.
 * findRequiredView rejects a missing view, and the quoted field name is used in its error text.
 */
package io.welvonix.game.ui.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import io.welvonix.game.R;
import io.welvonix.game.weight.HorRecyclerView;

public class CommentHeaderView$$ViewBinder<T extends io.welvonix.game.ui.holder.CommentHeaderView> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.detail_grid, "field 'detailGrid'");
    target.detailGrid = (HorRecyclerView) finder.castView(view, R.id.detail_grid, "field 'detailGrid'");
    view = finder.findRequiredView(source, R.id.detail_title_tv, "field 'detailTitleTv'");
    target.detailTitleTv = (TextView) finder.castView(view, R.id.detail_title_tv, "field 'detailTitleTv'");
  }

  @Override
  public void unbind(T target) {
    target.detailGrid = null;
    target.detailTitleTv = null;
  }
}
