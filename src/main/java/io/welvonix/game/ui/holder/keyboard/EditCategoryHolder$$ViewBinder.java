/*
 * Wires an EditCategoryHolder to its row by storing the swipe layout and the category name text
 * view. It also routes clicks on the edit and delete views to onViewClicked, through debouncing
 * listeners that drop a repeat click arriving too soon after the first. unbind clears both stored
 * fields, but the click listeners stay on the views.
 */
package io.welvonix.game.ui.holder.keyboard;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import io.welvonix.game.R;

public class EditCategoryHolder$$ViewBinder<T extends EditCategoryHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.swipe_menu_layout, "field 'swipeMenuLayout'");
        target.swipeMenuLayout = finder.castView(view, R.id.swipe_menu_layout, "field 'swipeMenuLayout'");
        view = finder.findRequiredView(source, R.id.tv_category_name, "field 'tvCategoryName'");
        target.tvCategoryName = finder.castView(view, R.id.tv_category_name, "field 'tvCategoryName'");
        // The edit and delete views are looked up only to attach click listeners, not stored. Both
        // call the same handler, which tells them apart by view id.
        view = finder.findRequiredView(source, R.id.tv_edit, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_delete, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.swipeMenuLayout = null;
        target.tvCategoryName = null;
    }
}
