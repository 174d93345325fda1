/*
 * Binds MsgFragment to its layout. It looks up four required views by id, stores the tip layout in
 * `layoutTipView`, and sends clicks on all four views to the one `onViewClick` method through
 * debouncing listeners.
 */
package io.welvonix.game.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import io.welvonix.game.R;

public class MsgFragment$$ViewBinder<T extends MsgFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The tip layout is both a bound field and a click target, so a single lookup serves both.
    view = (View) finder.findRequiredView(source, R.id.layout_tip_view, "field 'layoutTipView' and method 'onViewClick'");
    target.layoutTipView = (LinearLayout) finder.castView(view, R.id.layout_tip_view, "field 'layoutTipView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.iv_tip_cancel, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.iv_contacts, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_feed_back, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClick(v);
      }
    });
  }

  /**
   * Only the field is cleared; the click listeners stay on the views.
   */
  @Override public void unbind(T target) {
    target.layoutTipView = null;
  }
}
