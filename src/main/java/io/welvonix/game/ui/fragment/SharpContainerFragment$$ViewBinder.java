/*
 * Binds the four views of SharpContainerFragment's layout onto its fields and detaches them again.
 * bind looks up each id in source and fails through findRequiredView if a view is missing. It then
 * casts each view to its field's type and routes clicks on the filter image to onViewClicked.
 * unbind nulls the same four fields so the fragment no longer holds the views.
 */
package io.welvonix.game.ui.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import io.welvonix.game.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class SharpContainerFragment$$ViewBinder<T extends SharpContainerFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tab_sharp_mi, "field 'tabSharpMi'");
    target.tabSharpMi = finder.castView(view, R.id.tab_sharp_mi, "field 'tabSharpMi'");
    view = finder.findRequiredView(source, R.id.vp_content, "field 'vpContent'");
    target.vpContent = finder.castView(view, R.id.vp_content, "field 'vpContent'");
    view = finder.findRequiredView(source, R.id.filter_iv, "field 'filterIv' and method 'onViewClicked'");
    target.filterIv = finder.castView(view, R.id.filter_iv, "field 'filterIv'");
    // The debouncing listener drops a repeat tap that arrives before the previous one has been
    // handled, so one quick double tap does not open the filter screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.game_list_fl, "field 'gameListFl'");
    target.gameListFl = finder.castView(view, R.id.game_list_fl, "field 'gameListFl'");
  }

  @Override
  public void unbind(T target) {
    target.tabSharpMi = null;
    target.vpContent = null;
    target.filterIv = null;
    target.gameListFl = null;
  }
}
