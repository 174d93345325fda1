/*
 * Looks up the tab strip and pager that FollowActivity needs and stores them in its fields,
 * failing with the quoted field name if either id is missing; unbind sets both back to null.
 */
package io.welvonix.game.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import io.welvonix.game.R;

public class FollowActivity$$ViewBinder<T extends FollowActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tab_main_mi, "field 'tabMainMi'");
    target.tabMainMi = finder.castView(view, R.id.tab_main_mi, "field 'tabMainMi'");
    view = finder.findRequiredView(source, R.id.follow_vp, "field 'followVp'");
    target.followVp = finder.castView(view, R.id.follow_vp, "field 'followVp'");
  }

  @Override
  public void unbind(T target) {
    target.tabMainMi = null;
    target.followVp = null;
  }
}
