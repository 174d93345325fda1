/*
 * Connects a CategoryHolder to its row by finding the view with id type_name, casting it to the
 * field's type and storing it in tvTypeName; unbind sets that field back to null.
 */
package io.welvonix.game.ui.holder.keyboard;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import io.welvonix.game.R;

public class CategoryHolder$$ViewBinder<T extends CategoryHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.type_name, "field 'tvTypeName'");
        target.tvTypeName = finder.castView(view, R.id.type_name, "field 'tvTypeName'");
    }

    @Override
    public void unbind(T target) {
        target.tvTypeName = null;
    }
}
