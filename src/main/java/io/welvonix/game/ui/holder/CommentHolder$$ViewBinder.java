/*
 * Connects a CommentHolder to its inflated views. bind looks up each required view id in source
 * through ButterKnife's Finder, casts it to the target field's type and stores it. For the avatar
 * frame and the name text it also installs a click listener that forwards to the holder's
 * onViewClicked. unbind clears the same twelve fields, so the holder drops its view references;
 * bind must run before any of these fields is read.
 */
package io.welvonix.game.ui.holder;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import io.welvonix.game.R;

public class CommentHolder$$ViewBinder<T extends CommentHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView fails with the given description when the id is absent, so a layout that
    // lacks any of these views fails here at bind time rather than later through a null field.
    target.commentAvatarIv = finder.castView((View) finder.findRequiredView(source, R.id.comment_avatar_iv, "field 'commentAvatarIv'"), R.id.comment_avatar_iv, "field 'commentAvatarIv'");
    // One local is reused for the two views that need both a field and a listener, because each
    // listener is set on the found view rather than on the cast field.
    View view;
    view = (View) finder.findRequiredView(source, R.id.avatar_fl, "field 'avatarFl' and method 'onViewClicked'");
    target.avatarFl = finder.castView(view, R.id.avatar_fl, "field 'avatarFl'");
    // DebouncingOnClickListener suppresses rapid repeated clicks, so a quick double tap on the
    // avatar reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The name text shares onViewClicked with the avatar frame; that handler tells the two apart
    // by view id.
    view = (View) finder.findRequiredView(source, R.id.comment_name_tv, "field 'commentNameTv' and method 'onViewClicked'");
    target.commentNameTv = finder.castView(view, R.id.comment_name_tv, "field 'commentNameTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.commentPraisePb = finder.castView((View) finder.findRequiredView(source, R.id.comment_praise_pv, "field 'commentPraisePb'"), R.id.comment_praise_pv, "field 'commentPraisePb'");
    target.commentContentTv = finder.castView((View) finder.findRequiredView(source, R.id.comment_content_tv, "field 'commentContentTv'"), R.id.comment_content_tv, "field 'commentContentTv'");
    target.commentImgList = finder.castView((View) finder.findRequiredView(source, R.id.comment_img_list, "field 'commentImgList'"), R.id.comment_img_list, "field 'commentImgList'");
    target.commentTimeTv = finder.castView((View) finder.findRequiredView(source, R.id.comment_time_tv, "field 'commentTimeTv'"), R.id.comment_time_tv, "field 'commentTimeTv'");
    target.commentSonTv = finder.castView((View) finder.findRequiredView(source, R.id.comment_son_tv, "field 'commentSonTv'"), R.id.comment_son_tv, "field 'commentSonTv'");
    target.commentReadAllSon = finder.castView((View) finder.findRequiredView(source, R.id.comment_read_all_son, "field 'commentReadAllSon'"), R.id.comment_read_all_son, "field 'commentReadAllSon'");
    target.commentSonLayout = finder.castView((View) finder.findRequiredView(source, R.id.comment_son_layout, "field 'commentSonLayout'"), R.id.comment_son_layout, "field 'commentSonLayout'");
    target.commentLl = finder.castView((View) finder.findRequiredView(source, R.id.comment_ll, "field 'commentLl'"), R.id.comment_ll, "field 'commentLl'");
    target.commentHottsetIv = finder.castView((View) finder.findRequiredView(source, R.id.comment_hottset_iv, "field 'commentHottsetIv'"), R.id.comment_hottset_iv, "field 'commentHottsetIv'");
  }

  /**
   * Listeners stay on the views after this. setLiked checks commentPraisePb for null, so it
   * becomes a no-op once unbind has run.
   */
  @Override public void unbind(T target) {
    target.commentAvatarIv = null;
    target.avatarFl = null;
    target.commentNameTv = null;
    target.commentPraisePb = null;
    target.commentContentTv = null;
    target.commentImgList = null;
    target.commentTimeTv = null;
    target.commentSonTv = null;
    target.commentReadAllSon = null;
    target.commentSonLayout = null;
    target.commentLl = null;
    target.commentHottsetIv = null;
  }
}
