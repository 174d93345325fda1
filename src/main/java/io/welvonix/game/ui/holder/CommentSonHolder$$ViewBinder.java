/*
 * Connects a CommentSonHolder to its views. Each required id is found in the source, cast to the
 * declared field type and assigned. The name text and the avatar frame both forward clicks to
 * onViewClicked through debouncing listeners, and unbind nulls the nine view fields again.
 */
package io.welvonix.game.ui.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import io.welvonix.game.R;
import io.welvonix.game.weight.HorRecyclerView;
import io.welvonix.game.weight.PraiseView;

public class CommentSonHolder$$ViewBinder<T extends CommentSonHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // If an id is missing from the inflated layout, findRequiredView throws, and the quoted
    // description names what required it.
    view = finder.findRequiredView(source, R.id.comment_item_son_avatar_iv, "field 'mAvatar'");
    target.mAvatar = finder.castView(view, R.id.comment_item_son_avatar_iv, "field 'mAvatar'");
    view = finder.findRequiredView(source, R.id.comment_item_son_praise_pv, "field 'mPraisePv'");
    target.mPraisePv = finder.castView(view, R.id.comment_item_son_praise_pv, "field 'mPraisePv'");
    view = finder.findRequiredView(source, R.id.comment_item_son_name_tv, "field 'mName' and method 'onViewClicked'");
    target.mName = finder.castView(view, R.id.comment_item_son_name_tv, "field 'mName'");
    // Debouncing collapses rapid repeat taps on the name into a single onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.comment_item_son_time_tv, "field 'mTime'");
    target.mTime = finder.castView(view, R.id.comment_item_son_time_tv, "field 'mTime'");
    view = finder.findRequiredView(source, R.id.comment_item_son_content_tv, "field 'mContent'");
    target.mContent = finder.castView(view, R.id.comment_item_son_content_tv, "field 'mContent'");
    view = finder.findRequiredView(source, R.id.comment_at_name_tv, "field 'commentAtNameTv'");
    target.commentAtNameTv = finder.castView(view, R.id.comment_at_name_tv, "field 'commentAtNameTv'");
    view = finder.findRequiredView(source, R.id.comment_at_content_tv, "field 'commentAtContentTv'");
    target.commentAtContentTv = finder.castView(view, R.id.comment_at_content_tv, "field 'commentAtContentTv'");
    view = finder.findRequiredView(source, R.id.comment_at_rl, "field 'commentAtRl'");
    target.commentAtRl = finder.castView(view, R.id.comment_at_rl, "field 'commentAtRl'");
    view = finder.findRequiredView(source, R.id.comment_img_list, "field 'commentImgRv'");
    target.commentImgRv = finder.castView(view, R.id.comment_img_list, "field 'commentImgRv'");
    // avatar_fl has no field of its own. It is looked up only to receive the click listener, so
    // unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.avatar_fl, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0
      ) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * The listeners attached in bind stay on the views; only the field references are released.
   */
  @Override public void unbind(T target) {
    target.mAvatar = null;
    target.mPraisePv = null;
    target.mName = null;
    target.mTime = null;
    target.mContent = null;
    target.commentAtNameTv = null;
    target.commentAtContentTv = null;
    target.commentAtRl = null;
    target.commentImgRv = null;
  }
}
