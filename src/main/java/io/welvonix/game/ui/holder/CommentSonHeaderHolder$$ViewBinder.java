/*
 * Looks up each view of a CommentSonHeaderHolder by resource id in the given source, casts it to
 * the field's type and assigns it to the target. The name text and the avatar frame are also wired
 * to the target's onViewClicked through debouncing listeners. unbind clears the same seven fields,
 * but the click listeners stay on the views.
 */
package io.welvonix.game.ui.holder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import io.welvonix.game.R;
import io.welvonix.game.weight.HorRecyclerView;
import io.welvonix.game.weight.PraiseView;

public class CommentSonHeaderHolder$$ViewBinder<T extends CommentSonHeaderHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent from the source, and the quoted description
    // names the field or method that needed it in the error.
    view = finder.findRequiredView(source, R.id.comment_avatar_iv, "field 'commentAvatarIv'");
    target.commentAvatarIv = finder.castView(view, R.id.comment_avatar_iv, "field 'commentAvatarIv'");
    view = finder.findRequiredView(source, R.id.comment_name_tv, "field 'commentNameTv' and method 'onViewClicked'");
    target.commentNameTv = finder.castView(view, R.id.comment_name_tv, "field 'commentNameTv'");
    // DebouncingOnClickListener ignores repeated clicks delivered in quick succession, so a fast
    // double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.comment_time_tv, "field 'commentTimeTv'");
    target.commentTimeTv = finder.castView(view, R.id.comment_time_tv, "field 'commentTimeTv'");
    view = finder.findRequiredView(source, R.id.comment_content_tv, "field 'commentContentTv'");
    target.commentContentTv = finder.castView(view, R.id.comment_content_tv, "field 'commentContentTv'");
    view = finder.findRequiredView(source, R.id.comment_praise_pv, "field 'commentPraisePv'");
    target.commentPraisePv = finder.castView(view, R.id.comment_praise_pv, "field 'commentPraisePv'");
    view = finder.findRequiredView(source, R.id.comment_img_list, "field 'commentImgRv'");
    target.commentImgRv = finder.castView(view, R.id.comment_img_list, "field 'commentImgRv'");
    view = finder.findRequiredView(source, R.id.comment_avatar_fl, "field 'commentAvatarFl' and method 'onViewClicked'");
    target.commentAvatarFl = finder.castView(view, R.id.comment_avatar_fl, "field 'commentAvatarFl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0
      ) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Only the field references are dropped; listeners attached in bind remain on the views.
   */
  @Override public void unbind(T target) {
    target.commentAvatarIv = null;
    target.commentNameTv = null;
    target.commentTimeTv = null;
    target.commentContentTv = null;
    target.commentPraisePv = null;
    target.commentImgRv = null;
    target.commentAvatarFl = null;
  }
}
