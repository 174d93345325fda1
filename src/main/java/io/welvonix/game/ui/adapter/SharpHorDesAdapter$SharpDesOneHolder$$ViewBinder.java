/*
 * Butter Knife binder that puts SharpDesOneHolder's value and key text views into its fields and
 * clears them on unbind. A missing id fails at bind time.
 */
package io.welvonix.game.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import io.welvonix.game.R;

public class SharpHorDesAdapter$SharpDesOneHolder$$ViewBinder<T extends SharpHorDesAdapter.SharpDesOneHolder> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.value_tv, "field 'valueTv'");
        target.valueTv = finder.castView(view, R.id.value_tv, "field 'valueTv'");
        view = finder.findRequiredView(source, R.id.key_tv, "field 'keyTv'");
        target.keyTv = finder.castView(view, R.id.key_tv, "field 'keyTv'");
    }

    @Override public void unbind(T target) {
        target.valueTv = null;
        target.keyTv = null;
    }
}
