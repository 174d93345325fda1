/*
 * Binds PhraseFragment's list and swipe views by id and attaches a click listener on the add
 * button that calls addPhrase. unbind clears the two view fields but leaves the listener on the
 * button.
 */
package io.welvonix.game.ui.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import io.welvonix.game.R;

public class PhraseFragment$$ViewBinder<T extends PhraseFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list_rv, "field 'listRv'");
    target.listRv = finder.castView(view, R.id.list_rv, "field 'listRv'");
    view = finder.findRequiredView(source, R.id.list_srf, "field 'listSrf'");
    target.listSrf = finder.castView(view, R.id.list_srf, "field 'listSrf'");
    view = finder.findRequiredView(source, R.id.img_add_fast_keyboard, "method 'addPhrase'");
    // ButterKnife's debouncing listener drops rapid repeat taps, so they do not each reach
    // addPhrase.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.addPhrase();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.listRv = null;
    target.listSrf = null;
  }
}
