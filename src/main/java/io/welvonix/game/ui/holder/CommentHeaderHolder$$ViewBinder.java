/*
 * Wires the fourteen views of the post header into a CommentHeaderHolder and clears them on
 * unbind. bind fetches each required view by id and casts it to the field's declared type. It
 * attaches a debouncing click listener only to the picture view, forwarding to onViewClicked. The
 * keyboard card and topic tag get their click listeners from the holder itself inside onBindItem.
 */
package io.welvonix.game.ui.holder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import io.welvonix.game.R;
import io.welvonix.game.weight.HorRecyclerView;

public class CommentHeaderHolder$$ViewBinder<T extends CommentHeaderHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.detail_grid, "field 'detailGrid'");
    target.detailGrid = finder.castView(view, R.id.detail_grid, "field 'detailGrid'");
    view = finder.findRequiredView(source, R.id.detail_title_tv, "field 'detailTitleTv'");
    target.detailTitleTv = finder.castView(view, R.id.detail_title_tv, "field 'detailTitleTv'");
    // viewBlankV is declared as a plain View, so the found view is assigned directly without a
    // cast.
    view = finder.findRequiredView(source, R.id.view_blank_v, "field 'viewBlankV'");
    target.viewBlankV = view;
    view = finder.findRequiredView(source, R.id.feed_key_name_tv, "field 'feedKeyNameTv'");
    target.feedKeyNameTv = finder.castView(view, R.id.feed_key_name_tv, "field 'feedKeyNameTv'");
    view = finder.findRequiredView(source, R.id.feed_key_des_tv, "field 'feedKeyDesTv'");
    target.feedKeyDesTv = finder.castView(view, R.id.feed_key_des_tv, "field 'feedKeyDesTv'");
    view = finder.findRequiredView(source, R.id.feed_key_count_tv, "field 'feedKeyCountTv'");
    target.feedKeyCountTv = finder.castView(view, R.id.feed_key_count_tv, "field 'feedKeyCountTv'");
    view = finder.findRequiredView(source, R.id.tv_author, "field 'tvAuthor'");
    target.tvAuthor = finder.castView(view, R.id.tv_author, "field 'tvAuthor'");
    // The id and the field name differ here; the description names the field, so a missing view is
    // reported as tagTv.
    view = finder.findRequiredView(source, R.id.feed_key_tag_tv, "field 'tagTv'");
    target.tagTv = finder.castView(view, R.id.feed_key_tag_tv, "field 'tagTv'");
    view = finder.findRequiredView(source, R.id.feed_keyboard_rl, "field 'feedKeyboardRl'");
    target.feedKeyboardRl = finder.castView(view, R.id.feed_keyboard_rl, "field 'feedKeyboardRl'");
    view = finder.findRequiredView(source, R.id.keyboard_icon_iv, "field 'keyboardIconIv'");
    target.keyboardIconIv = finder.castView(view, R.id.keyboard_icon_iv, "field 'keyboardIconIv'");
    view = finder.findRequiredView(source, R.id.vote_ll, "field 'voteLl'");
    target.voteLl = finder.castView(view, R.id.vote_ll, "field 'voteLl'");
    // This is the only view with a click binding; its description also names the method, so a
    // missing id reports both.
    view = finder.findRequiredView(source, R.id.detail_pic_iv, "field 'detailPicIv' and method 'onViewClicked'");
    target.detailPicIv = finder.castView(view, R.id.detail_pic_iv, "field 'detailPicIv'");
    // Debouncing keeps a rapid double tap from starting the image preview twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.detail_pic_long_tv, "field 'detailPicLongTv'");
    target.detailPicLongTv = finder.castView(view, R.id.detail_pic_long_tv, "field 'detailPicLongTv'");
    view = finder.findRequiredView(source, R.id.detail_pic_rl, "field 'detailPicRl'");
    target.detailPicRl = finder.castView(view, R.id.detail_pic_rl, "field 'detailPicRl'");
  }

  @Override
  public void unbind(T target) {
    // Every field set in bind is cleared here, so the holder keeps no view references after
    // unbind.
    target.detailGrid = null;
    target.detailTitleTv = null;
    target.viewBlankV = null;
    target.feedKeyNameTv = null;
    target.feedKeyDesTv = null;
    target.feedKeyCountTv = null;
    target.tvAuthor = null;
    target.tagTv = null;
    target.feedKeyboardRl = null;
    target.keyboardIconIv = null;
    target.voteLl = null;
    target.detailPicIv = null;
    target.detailPicLongTv = null;
    target.detailPicRl = null;
  }
}
