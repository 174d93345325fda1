/*
 * Binds and releases the comment row's view fields for ButterKnife. For each field, bind looks up
 * the required view by its id under the given source and casts it to the field's declared type,
 * then assigns it to the target holder. The holder's fields are only usable after bind has run.
 * unbind sets each of the fourteen bound fields back to null.
 */
package io.welvonix.game.ui.holder;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import io.welvonix.game.R;
import io.welvonix.game.weight.HorRecyclerView;

/**
 * T is bounded by FeedCommentHolder, so one binder serves that holder and any subclass of it.
 */
public class FeedCommentHolder$$ViewBinder<T extends FeedCommentHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup goes through findRequiredView, which fails with an error naming the field, taken
   * from the description string, if the id is missing under source.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so each find/cast pair must stay together in this
    // order.
    View view;
    view = finder.findRequiredView(source, R.id.comment_avatar_iv, "field 'commentAvatarIv'");
    // castView casts to the type of the field it is assigned to, here ImageView. A view of another
    // class under this id makes the cast fail with the field's description.
    target.commentAvatarIv = finder.castView(view, R.id.comment_avatar_iv, "field 'commentAvatarIv'");
    view = finder.findRequiredView(source, R.id.comment_name_tv, "field 'commentNameTv'");
    target.commentNameTv = finder.castView(view, R.id.comment_name_tv, "field 'commentNameTv'");
    view = finder.findRequiredView(source, R.id.comment_time_tv, "field 'commentTimeTv'");
    target.commentTimeTv = finder.castView(view, R.id.comment_time_tv, "field 'commentTimeTv'");
    view = finder.findRequiredView(source, R.id.comment_content_tv, "field 'commentContentTv'");
    target.commentContentTv = finder.castView(view, R.id.comment_content_tv, "field 'commentContentTv'");
    view = finder.findRequiredView(source, R.id.comment_praise_cb, "field 'commentPraiseCb'");
    target.commentPraiseCb = finder.castView(view, R.id.comment_praise_cb, "field 'commentPraiseCb'");
    view = finder.findRequiredView(source, R.id.comment_son_layout, "field 'sonLayout'");
    // sonLayout wraps the reply previews, while the first and second reply rows below are bound
    // separately so the holder can show or hide each one.
    target.sonLayout = finder.castView(view, R.id.comment_son_layout, "field 'sonLayout'");
    view = finder.findRequiredView(source, R.id.comment_second_son, "field 'commentSecondSon'");
    target.commentSecondSon = finder.castView(view, R.id.comment_second_son, "field 'commentSecondSon'");
    view = finder.findRequiredView(source, R.id.comment_first_son_name, "field 'firstName'");
    target.firstName = finder.castView(view, R.id.comment_first_son_name, "field 'firstName'");
    view = finder.findRequiredView(source, R.id.comment_first_son_comment, "field 'firstComment'");
    target.firstComment = finder.castView(view, R.id.comment_first_son_comment, "field 'firstComment'");
    view = finder.findRequiredView(source, R.id.comment_second_son_name, "field 'secondName'");
    target.secondName = finder.castView(view, R.id.comment_second_son_name, "field 'secondName'");
    view = finder.findRequiredView(source, R.id.comment_second_son_comment, "field 'secondComment'");
    target.secondComment = finder.castView(view, R.id.comment_second_son_comment, "field 'secondComment'");
    view = finder.findRequiredView(source, R.id.comment_read_all_son, "field 'readAll'");
    target.readAll = finder.castView(view, R.id.comment_read_all_son, "field 'readAll'");
    // commentImgRv is bound as HorRecyclerView. The layout must use that class for comment_img_list,
    // or the cast fails.
    view = finder.findRequiredView(source, R.id.comment_img_list, "field 'commentImgRv'");
    target.commentImgRv = finder.castView(view, R.id.comment_img_list, "field 'commentImgRv'");
    view = finder.findRequiredView(source, R.id.comment_first_son, "field 'commentFirstSon'");
    target.commentFirstSon = finder.castView(view, R.id.comment_first_son, "field 'commentFirstSon'");
  }

  /**
   * Releasing every view field lets the holder drop its views. Code that still runs afterwards,
   * such as refreshLike, must null-check them.
   */
  @Override public void unbind(T target) {
    target.commentAvatarIv = null;
    target.commentNameTv = null;
    target.commentTimeTv = null;
    target.commentContentTv = null;
    target.commentPraiseCb = null;
    target.sonLayout = null;
    target.commentSecondSon = null;
    target.firstName = null;
    target.firstComment = null;
    target.secondName = null;
    target.secondComment = null;
    target.readAll = null;
    target.commentImgRv = null;
    target.commentFirstSon = null;
  }
}
