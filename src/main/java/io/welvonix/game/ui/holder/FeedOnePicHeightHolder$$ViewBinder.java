/*
 * Wires the views of a FeedOnePicHeightHolder after the base holder's views are wired. It finds
 * the image view and the long-picture label in the inflated item layout and stores them on the
 * holder. Taps on the image go to the holder's onViewClicked. unbind clears the same two fields
 * after the base does.
 */
package io.welvonix.game.ui.holder;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import io.welvonix.game.R;

public class FeedOnePicHeightHolder$$ViewBinder<T extends io.welvonix.game.ui.holder.FeedOnePicHeightHolder> extends io.welvonix.game.ui.holder.FeedBaseHolder$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.iv_img, "field 'ivImg' and method 'onViewClicked'");
    target.ivImg = finder.castView(view, R.id.iv_img, "field 'ivImg'");
    // The debouncing listener drops taps that follow too closely on the previous one, so a quick
    // burst of taps opens one preview.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View v) {
        target.onViewClicked(v);
      }
    });
    target.longPicIv = finder.castView((View) finder.findRequiredView(source, R.id.long_pic_iv, "field 'longPicIv'"), R.id.long_pic_iv, "field 'longPicIv'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.ivImg = null;
    target.longPicIv = null;
  }
}
