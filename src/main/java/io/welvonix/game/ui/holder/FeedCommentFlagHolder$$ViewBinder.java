/*
 * On bind, looks up the required comment_flag_tv view in the source, casts it and stores it in the
 * holder's commentFlagTv field; unbind clears that field again.
 */
package io.welvonix.game.ui.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import io.welvonix.game.R;

public class FeedCommentFlagHolder$$ViewBinder<T extends FeedCommentFlagHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.comment_flag_tv, "field 'commentFlagTv'");
    target.commentFlagTv = finder.castView(view, R.id.comment_flag_tv, "field 'commentFlagTv'");
  }

  @Override
  public void unbind(T target) {
    // After unbind the holder no longer references the view, so onBindItem must not run again
    // until bind has set the field.
    target.commentFlagTv = null;
  }
}
