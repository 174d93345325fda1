/*
 * Connects ImageChooseAdapter.ImageChooseHolder to its layout through ButterKnife. It stores the
 * image view and sends clicks on both the close control and the image frame to the holder's
 * onViewClicked. That method tells them apart by view id.
 */
package io.welvonix.game.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import io.welvonix.game.R;

public class ImageChooseAdapter$ImageChooseHolder$$ViewBinder<T extends ImageChooseAdapter.ImageChooseHolder> implements ButterKnife.ViewBinder<T> {
  public ImageChooseAdapter$ImageChooseHolder$$ViewBinder() {
  }

  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    target.imageIv = (ImageView)finder.castView((View)finder.findRequiredView(source, R.id.image_iv, "field 'imageIv'"), R.id.image_iv, "field 'imageIv'");
    ((View)finder.findRequiredView(source, R.id.close, "method 'onViewClicked'")).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    ((View)finder.findRequiredView(source, R.id.image_fl, "method 'onViewClicked'")).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only imageIv is cleared; the two clickable views were never stored in fields, so there is
    // nothing else to release.
    target.imageIv = null;
  }
}
