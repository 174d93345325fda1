/*
 * Butter Knife binder for HorPicHolder. It finds the picture and the long-image label by id, casts
 * them into the holder's fields, and sets those fields back to null on unbind.
 */
package io.welvonix.game.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import io.welvonix.game.R;

public class SharpHorAdapter$HorPicHolder$$ViewBinder<T extends SharpHorAdapter.HorPicHolder> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails, naming the field in its message, when the id is absent from the
        // inflated layout. Both layout variants therefore need these ids.
        view = finder.findRequiredView(source, R.id.sharp_pic_iv, "field 'sharpPicIv'");
        target.sharpPicIv = finder.castView(view, R.id.sharp_pic_iv, "field 'sharpPicIv'");
        view = finder.findRequiredView(source, R.id.sharp_pic_long_tv, "field 'sharpPicLongTv'");
        target.sharpPicLongTv = finder.castView(view, R.id.sharp_pic_long_tv, "field 'sharpPicLongTv'");
    }

    /**
     * Clearing the fields releases the holder's references to the views.
     */
    @Override public void unbind(T target) {
        target.sharpPicIv = null;
        target.sharpPicLongTv = null;
    }
}
