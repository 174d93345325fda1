/*
 * Binds ImagePreviewFragment's three view fields by resource id for ButterKnife, and clears them
 * again on unbind.
 */
package io.welvonix.game.libs.picselect;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.luck.picture.lib.photoview.PhotoView;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;

import io.welvonix.game.R;

public class ImagePreviewFragment$$ViewBinder<T extends ImagePreviewFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails with the quoted field name if the id is missing from the layout,
        // and castView then casts the view to the field's type.
        target.previewPv = finder.castView((View) finder.findRequiredView(source, R.id.preview_pv, "field 'previewPv'"), R.id.preview_pv, "field 'previewPv'");
        target.previewLongSci = finder.castView((View) finder.findRequiredView(source, R.id.preview_long_sci, "field 'previewLongSci'"), R.id.preview_long_sci, "field 'previewLongSci'");
        target.playIv = finder.castView((View) finder.findRequiredView(source, R.id.play_iv, "field 'playIv'"), R.id.play_iv, "field 'playIv'");
    }

    @Override
    public void unbind(T target) {
        // Nulling the fields after unbind keeps the fragment from holding views that belong to a
        // destroyed layout.
        target.previewPv = null;
        target.previewLongSci = null;
        target.playIv = null;
    }
}
