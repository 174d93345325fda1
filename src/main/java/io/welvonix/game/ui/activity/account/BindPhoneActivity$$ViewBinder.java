/*
 * Wires BindPhoneActivity's views. bind stores the phone input, the enter icon and the terms link
 * text view in the target's fields. It attaches debounced click listeners to the enter icon, the
 * terms link and the back icon, and each one forwards to onViewClicked. The enter icon and the
 * link each get both a field and a listener from one lookup, while the back icon gets only a
 * listener. unbind nulls the three fields and leaves the listeners in place.
 */
package io.welvonix.game.ui.activity.account;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import io.welvonix.game.R;

public class BindPhoneActivity$$ViewBinder<T extends BindPhoneActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.bind_phone_input_et, "field 'mInputEt'");
    target.mInputEt = finder.castView(view, R.id.bind_phone_input_et, "field 'mInputEt'");
    // This id must match, spelling included, the layout and the ids in the activity's @Bind and
    // @OnClick annotations.
    view = finder.findRequiredView(source, R.id.bing_phone_enter_iv, "field 'mEnterIv' and method 'onViewClicked'");
    target.mEnterIv = finder.castView(view, R.id.bing_phone_enter_iv, "field 'mEnterIv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = finder.findRequiredView(source, R.id.bind_phone_service_link_tv, "field 'mLinkTv' and method 'onViewClicked'");
    target.mLinkTv = finder.castView(view, R.id.bind_phone_service_link_tv, "field 'mLinkTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = finder.findRequiredView(source, R.id.bind_phone_back_iv, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mInputEt = null;
    target.mEnterIv = null;
    target.mLinkTv = null;
  }
}
