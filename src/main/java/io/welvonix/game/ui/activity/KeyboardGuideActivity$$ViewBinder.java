package io.welvonix.game.ui.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import io.welvonix.game.R;

/**
 * Binds the two guide images and routes clicks on the three buttons to onViewClicked. The click
 * listeners debounce, so rapid repeat taps are ignored.
 */
public class KeyboardGuideActivity$$ViewBinder<T extends KeyboardGuideActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    target.guideEnableIv = finder.castView((View) finder.findRequiredView(source, R.id.guide_enable_iv, "field 'guideEnableIv'"), R.id.guide_enable_iv, "field 'guideEnableIv'");
    target.guideChangeIv = finder.castView((View) finder.findRequiredView(source, R.id.guide_change_iv, "field 'guideChangeIv'"), R.id.guide_change_iv, "field 'guideChangeIv'");
    ((View) finder.findRequiredView(source, R.id.guide_close_iv, "method 'onViewClicked'")).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    ((View) finder.findRequiredView(source, R.id.guide_enable, "method 'onViewClicked'")).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    ((View) finder.findRequiredView(source, R.id.guide_change, "method 'onViewClicked'")).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.guideEnableIv = null;
    target.guideChangeIv = null;
  }
}
