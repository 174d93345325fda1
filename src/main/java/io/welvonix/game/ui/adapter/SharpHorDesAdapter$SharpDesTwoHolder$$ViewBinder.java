/*
 * Butter Knife binder that fills SharpDesTwoHolder's icon image and name text fields from required
 * ids and clears both on unbind.
 */
package io.welvonix.game.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import io.welvonix.game.R;

public class SharpHorDesAdapter$SharpDesTwoHolder$$ViewBinder<T extends SharpHorDesAdapter.SharpDesTwoHolder> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.value_iv, "field 'valueIv'");
        target.valueIv = finder.castView(view, R.id.value_iv, "field 'valueIv'");
        view = finder.findRequiredView(source, R.id.name_tv, "field 'nameTv'");
        target.nameTv = finder.castView(view, R.id.name_tv, "field 'nameTv'");
    }

    @Override public void unbind(T target) {
        target.valueIv = null;
        target.nameTv = null;
    }
}
