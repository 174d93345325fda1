/*
 * Binds MyKeyboardFragment to its layout. It looks up the keyboard RecyclerView, the swipe refresh
 * layout and the empty notice TextView by id and stores each in its field. Clicks on the add
 * button go through a debouncing listener to `onViewClicked`, and `unbind` nulls the three fields.
 */
package io.welvonix.game.ui.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import io.welvonix.game.R;

public class MyKeyboardFragment$$ViewBinder<T extends MyKeyboardFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.list_rv, "field 'listRv'");
    target.listRv = (RecyclerView) finder.castView(view, R.id.list_rv, "field 'listRv'");
    view = (View) finder.findRequiredView(source, R.id.list_srf, "field 'listSrf'");
    target.listSrf = (SwipeRefreshLayout) finder.castView(view, R.id.list_srf, "field 'listSrf'");
    // The empty notice is a TextView, stored in the field `emptyNoticeIv`.
    view = (View) finder.findRequiredView(source, R.id.empty_notice_tv, "field 'emptyNoticeIv'");
    target.emptyNoticeIv = (TextView) finder.castView(view, R.id.empty_notice_tv, "field 'emptyNoticeIv'");
    // The add button is looked up only to attach the listener; no field keeps it.
    view = (View) finder.findRequiredView(source, R.id.img_add_keyboard, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override public void unbind(T target) {
    target.listRv = null;
    target.listSrf = null;
    target.emptyNoticeIv = null;
  }
}
