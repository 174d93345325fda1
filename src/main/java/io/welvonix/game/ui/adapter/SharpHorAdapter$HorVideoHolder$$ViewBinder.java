/*
 * Butter Knife binder that fills HorVideoHolder's background image field from its required view id
 * and clears that field on unbind.
 */
package io.welvonix.game.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import io.welvonix.game.R;

public class SharpHorAdapter$HorVideoHolder$$ViewBinder<T extends SharpHorAdapter.HorVideoHolder> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // A layout without this id makes findRequiredView fail at bind time.
        view = finder.findRequiredView(source, R.id.sharp_video_bg_iv, "field 'sharpVideoBgIv'");
        target.sharpVideoBgIv = finder.castView(view, R.id.sharp_video_bg_iv, "field 'sharpVideoBgIv'");
    }

    @Override public void unbind(T target) {
        target.sharpVideoBgIv = null;
    }
}
