/*
 * Binds ImageChooseHolder's image, frame and close views by id and routes clicks on close to the
 * holder's onViewClicked; unbind nulls the three fields.
 */
package io.welvonix.game.ui.holder;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import io.welvonix.game.R;

public class ImageChooseHolder$$ViewBinder<T extends io.welvonix.game.ui.holder.ImageChooseHolder>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        View view;
        view = finder.findRequiredView(source, R.id.image_iv, "field 'imageIv'");
        target.imageIv = finder.castView(view, R.id.image_iv, "field 'imageIv'");

        view = finder.findRequiredView(source, R.id.image_fl, "field 'imageFl'");
        target.imageFl = finder.castView(view, R.id.image_fl, "field 'imageFl'");

        view = finder.findRequiredView(source, R.id.close, "field 'close' and method 'onViewClicked'");
        target.close = finder.castView(view, R.id.close, "field 'close'");
        // DebouncingOnClickListener ignores a click that arrives before the main thread has
        // re-enabled it after the previous one, so a fast double tap on close reaches
        // onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {

                target.onViewClicked(clickedView);
            }
        });

    }

    @Override
    public void unbind(T target) {

        target.imageIv = null;
        target.imageFl = null;
        target.close = null;
    }

}
