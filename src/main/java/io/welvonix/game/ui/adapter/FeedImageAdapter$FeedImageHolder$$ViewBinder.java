/*
 * ButterKnife view binder for FeedImageAdapter.FeedImageHolder. bind looks up the gif marker and
 * the image view in the holder's layout, stores them in the holder's fields, and sends clicks on
 * either view to the holder's onViewClicked. unbind clears both fields.
 */
package io.welvonix.game.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import io.welvonix.game.R;

public class FeedImageAdapter$FeedImageHolder$$ViewBinder<T extends FeedImageAdapter.FeedImageHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails with the given description if the layout has no view with this
        // id.
        View view = (View) finder.findRequiredView(source, R.id.img_gif, "field 'imgGif' and method 'onViewClicked'");
        target.imgGif = view;
        // DebouncingOnClickListener drops rapid repeat clicks before calling doClick, so
        // onViewClicked is not called twice for a double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.newsimage, "field 'newsimage' and method 'onViewClicked'");
        // castView checks that the found view really is an ImageView before it is assigned to the
        // typed field.
        target.newsimage = (ImageView) finder.castView(view, R.id.newsimage, "field 'newsimage'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Clearing the fields lets the views be released once the holder is unbound.
        target.imgGif = null;
        target.newsimage = null;
    }
}
