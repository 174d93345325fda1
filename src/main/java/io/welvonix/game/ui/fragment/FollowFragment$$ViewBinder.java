/*
 * Copies the three views of the follow list layout into FollowFragment's bound fields by id and
 * fails when any one is missing; unbind clears them so the fragment keeps no view references.
 */
package io.welvonix.game.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import io.welvonix.game.R;

public class FollowFragment$$ViewBinder<T extends FollowFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list_rv, "field 'listRv'");
    target.listRv = finder.castView(view, R.id.list_rv, "field 'listRv'");
    view = finder.findRequiredView(source, R.id.list_srf, "field 'listSrf'");
    target.listSrf = finder.castView(view, R.id.list_srf, "field 'listSrf'");
    view = finder.findRequiredView(source, R.id.tip_view, "field 'tipView'");
    target.tipView = finder.castView(view, R.id.tip_view, "field 'tipView'");
  }

  /**
   * Nulls each field set by bind so that the detached views can be freed.
   */
  @Override
  public void unbind(T target) {
    target.listRv = null;
    target.listSrf = null;
    target.tipView = null;
  }
}
