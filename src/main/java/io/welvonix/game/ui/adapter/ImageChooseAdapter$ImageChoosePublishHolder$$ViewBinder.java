/*
 * Connects ImageChooseAdapter.ImageChoosePublishHolder to its layout through ButterKnife. It fills
 * five view fields, and three of them, the image, the delete icon and the close area, also route
 * clicks to the holder's onViewClicked. unbind clears all five fields.
 */
package io.welvonix.game.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import io.welvonix.game.R;

public class ImageChooseAdapter$ImageChoosePublishHolder$$ViewBinder<T extends ImageChooseAdapter.ImageChoosePublishHolder> implements ButterKnife.ViewBinder<T> {
  public ImageChooseAdapter$ImageChoosePublishHolder$$ViewBinder() {
  }

  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // One lookup serves both the field and the click listener, so the same view object is stored
    // and made clickable.
    view = (View)finder.findRequiredView(source, R.id.image_iv, "field 'imageIv' and method 'onViewClicked'");
    target.imageIv = (ImageView)finder.castView(view, R.id.image_iv, "field 'imageIv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The delete icon and the close area both lead to onViewClicked, where both ids fall through
    // to removal.
    view = (View)finder.findRequiredView(source, R.id.iv_del, "field 'ivDel' and method 'onViewClicked'");
    target.ivDel = (ImageView)finder.castView(view, R.id.iv_del, "field 'ivDel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = (View)finder.findRequiredView(source, R.id.close, "field 'close' and method 'onViewClicked'");
    target.close = (LinearLayout)finder.castView(view, R.id.close, "field 'close'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The duration text and play icon are display-only and get no click handler.
    target.tvDuration = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_duration, "field 'tvDuration'"), R.id.tv_duration, "field 'tvDuration'");
    target.startPreview = (ImageView)finder.castView((View)finder.findRequiredView(source, R.id.start_preview, "field 'startPreview'"), R.id.start_preview, "field 'startPreview'");
  }

  @Override
  public void unbind(T target) {
    target.imageIv = null;
    target.ivDel = null;
    target.close = null;
    target.tvDuration = null;
    target.startPreview = null;
  }
}
