/*
 * Binds and releases the single avatar field of a voter tile, failing with the field name if that
 * id is missing or the view is not of the field's type.
 */
package io.welvonix.game.ui.holder;

import android.view.View;

import butterknife.ButterKnife;

import io.welvonix.game.R;

public class VoteDetailHolder$VotePeopleHolder$$ViewBinder<T extends VoteDetailHolder.VotePeopleHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.vote_avatar_iv, "field 'voteAvatarIv'");
    target.voteAvatarIv = finder.castView(view, R.id.vote_avatar_iv, "field 'voteAvatarIv'");
  }

  @Override public void unbind(T target) {
    target.voteAvatarIv = null;
  }
}
