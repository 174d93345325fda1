/*
 * Wires HomeFragment's view fields and click handling from an inflated layout. bind looks up each
 * id in source through the Finder, casts it where the field type is narrower than View, and stores
 * the result on the target; unbind nulls the same twelve fields. Six of the views (iv_operation,
 * iv_add_game, iv_add_huangye, iv_add_nongyao, iv_add_cancel, publish_post_iv) get a listener that
 * forwards to the single target.onClick, which tells them apart by view id.
 */
package io.welvonix.game.ui.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import io.welvonix.game.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class HomeFragment$$ViewBinder<T extends HomeFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is a required one, so a layout lacking the id stops binding instead of leaving
    // the field null; the description string only names the field and method for that failure's
    // message.
    view = finder.findRequiredView(source, R.id.iv_operation, "field 'ivAddChannel' and method 'onClick'");
    target.ivAddChannel = finder.castView(view, R.id.iv_operation, "field 'ivAddChannel'");
    // The debouncing listener drops repeat clicks that arrive in quick succession, so a double tap
    // does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These fields are only assigned and get no listener; castView converts the found View to the
    // declared field type, here ViewPager, MagicIndicator and RelativeLayout.
    target.mVpContent = finder.castView(finder.findRequiredView(source, R.id.vp_content, "field 'mVpContent'"), R.id.vp_content, "field 'mVpContent'");
    target.tabMainMi = finder.castView(finder.findRequiredView(source, R.id.tab_main_mi, "field 'tabMainMi'"), R.id.tab_main_mi, "field 'tabMainMi'");
    target.containerTabRl = finder.castView(finder.findRequiredView(source, R.id.container_tab_rl, "field 'containerTabRl'"), R.id.container_tab_rl, "field 'containerTabRl'");
    // Fields declared as plain View need no cast, so the found view is stored directly.
    target.mLayoutGameBinder = finder.findRequiredView(source, R.id.layout_game_binder, "field 'mLayoutGameBinder'");
    target.mLayoutAddGame = finder.findRequiredView(source, R.id.layout_float_add, "field 'mLayoutAddGame'");
    view = finder.findRequiredView(source, R.id.iv_add_game, "field 'mAddGame' and method 'onClick'");
    target.mAddGame = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_add_huangye, "field 'mAddHuangye' and method 'onClick'");
    target.mAddHuangye = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_add_nongyao, "field 'mAddNongyao' and method 'onClick'");
    target.mAddNongyao = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_add_cancel, "field 'mAddcancel' and method 'onClick'");
    target.mAddcancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.homeRootView = finder.castView(finder.findRequiredView(source, R.id.home_root_view, "field 'homeRootView'"), R.id.home_root_view, "field 'homeRootView'");
    view = finder.findRequiredView(source, R.id.publish_post_iv, "field 'publishPostIv' and method 'onClick'");
    target.publishPostIv = finder.castView(view, R.id.publish_post_iv, "field 'publishPostIv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clearing every bound field drops the fragment's references to the old view tree; code that
   * reads these fields after unbind sees null.
   */
  @Override
  public void unbind(T target) {
    target.ivAddChannel = null;
    target.mVpContent = null;
    target.tabMainMi = null;
    target.containerTabRl = null;
    target.mLayoutGameBinder = null;
    target.mLayoutAddGame = null;
    target.mAddGame = null;
    target.mAddHuangye = null;
    target.mAddNongyao = null;
    target.mAddcancel = null;
    target.homeRootView = null;
    target.publishPostIv = null;
  }
}
