/*
 * Binds the single label of a CommentFlagHolder: bind finds comment_flag_tv and casts it into
 * commentFlagTv, and unbind clears that field.
 */
package io.welvonix.game.ui.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import io.welvonix.game.R;

public class CommentFlagHolder$$ViewBinder<T extends CommentFlagHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.comment_flag_tv, "field 'commentFlagTv'");
    target.commentFlagTv = finder.castView(view, R.id.comment_flag_tv, "field 'commentFlagTv'");
  }

  @Override
  public void unbind(T target) {
    target.commentFlagTv = null;
  }
}
