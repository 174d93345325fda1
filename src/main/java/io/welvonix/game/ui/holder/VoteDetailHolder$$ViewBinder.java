/*
 * Links VoteDetailHolder's voter list, title and count fields to their views by id, and clears
 * them again on unbind.
 */
package io.welvonix.game.ui.holder;

import android.view.View;

import butterknife.ButterKnife;

import io.welvonix.game.R;

public class VoteDetailHolder$$ViewBinder<T extends VoteDetailHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * A missing view, or one of the wrong type, makes the lookup fail with the quoted field name.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.vote_people_rv, "field 'votePeopleRv'");
    target.votePeopleRv = finder.castView(view, R.id.vote_people_rv, "field 'votePeopleRv'");
    view = finder.findRequiredView(source, R.id.vote_title_tv, "field 'voteTitleTv'");
    target.voteTitleTv = finder.castView(view, R.id.vote_title_tv, "field 'voteTitleTv'");
    view = finder.findRequiredView(source, R.id.vote_count_tv, "field 'voteCountTv'");
    target.voteCountTv = finder.castView(view, R.id.vote_count_tv, "field 'voteCountTv'");
  }

  /**
   * Nulls all three fields so the holder drops its view references.
   */
  @Override public void unbind(T target) {
    target.votePeopleRv = null;
    target.voteTitleTv = null;
    target.voteCountTv = null;
  }
}
