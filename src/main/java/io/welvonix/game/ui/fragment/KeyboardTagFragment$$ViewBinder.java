/*
 * Binds the rv_tag RecyclerView of a KeyboardTagFragment to its rvTag field, failing with the
 * field description if the view is missing, and clears that field on unbind.
 */
package io.welvonix.game.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import io.welvonix.game.R;

public class KeyboardTagFragment$$ViewBinder<T extends KeyboardTagFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.rvTag = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.rv_tag, "field 'rvTag'"), R.id.rv_tag, "field 'rvTag'");
    }

    @Override
    public void unbind(T target) {
        target.rvTag = null;
    }
}
