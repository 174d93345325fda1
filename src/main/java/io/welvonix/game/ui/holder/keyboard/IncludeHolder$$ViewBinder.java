/*
 * Connects an IncludeHolder to its row by finding the tv_content view, casting it to the field's
 * type and storing it in tvContent; unbind sets that field back to null.
 */
package io.welvonix.game.ui.holder.keyboard;

import android.view.View;

import butterknife.ButterKnife;

import io.welvonix.game.R;

public class IncludeHolder$$ViewBinder<T extends IncludeHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
        target.tvContent = finder.castView(view, R.id.tv_content, "field 'tvContent'");
    }

    @Override
    public void unbind(T target) {
        target.tvContent = null;
    }
}
