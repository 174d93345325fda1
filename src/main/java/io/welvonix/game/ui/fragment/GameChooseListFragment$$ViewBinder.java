/*
 * Looks up the five views of the game choose layout by id into GameChooseListFragment and fails
 * when any is missing. It also attaches a debouncing click listener to the find-people button that
 * forwards to onViewClicked. unbind clears all five fields but leaves that listener on the view.
 */
package io.welvonix.game.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import io.welvonix.game.R;

public class GameChooseListFragment$$ViewBinder<T extends GameChooseListFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list_rv, "field 'listRv'");
    target.listRv = finder.castView(view, R.id.list_rv, "field 'listRv'");
    view = finder.findRequiredView(source, R.id.list_srf, "field 'listSrf'");
    target.listSrf = finder.castView(view, R.id.list_srf, "field 'listSrf'");
    view = finder.findRequiredView(source, R.id.find_people_num_tv, "field 'findPeopleNumTv'");
    target.findPeopleNumTv = finder.castView(view, R.id.find_people_num_tv, "field 'findPeopleNumTv'");
    // The description names both the field and the click method, so a missing view reports both.
    view = finder.findRequiredView(source, R.id.find_people_btn_tv, "field 'findPeopleBtnTv' and method 'onViewClicked'");
    target.findPeopleBtnTv = finder.castView(view, R.id.find_people_btn_tv, "field 'findPeopleBtnTv'");
    // DebouncingOnClickListener drops repeat clicks until the main thread resets it, so a quick
    // double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.choose_num_ll, "field 'chooseNumLl'");
    target.chooseNumLl = finder.castView(view, R.id.choose_num_ll, "field 'chooseNumLl'");
  }

  @Override
  public void unbind(T target) {
    target.listRv = null;
    target.listSrf = null;
    target.findPeopleNumTv = null;
    target.findPeopleBtnTv = null;
    target.chooseNumLl = null;
  }
}
