/*
 * Wires an EditContentHolder to its row by storing the content name view, the swipe layout and the
 * edit and delete text views. Clicks on edit and delete go to onViewClicked through debouncing
 * listeners that drop a repeat click arriving too soon after the first. unbind clears all four
 * stored fields.
 */
package io.welvonix.game.ui.holder.keyboard;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import io.welvonix.game.R;

public class EditContentHolder$$ViewBinder<T extends EditContentHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_content_name, "field 'tvContentName'");
        target.tvContentName = finder.castView(view, R.id.tv_content_name, "field 'tvContentName'");
        view = finder.findRequiredView(source, R.id.swipe_menu_layout, "field 'swipeMenuLayout'");
        target.swipeMenuLayout = finder.castView(view, R.id.swipe_menu_layout, "field 'swipeMenuLayout'");
        // The same view that was looked up becomes the tvEdit field and also gets the click
        // listener. If tv_edit is missing from the layout, findRequiredView fails the whole bind.
        view = finder.findRequiredView(source, R.id.tv_edit, "field 'tvEdit' and method 'onViewClicked'");
        target.tvEdit = finder.castView(view, R.id.tv_edit, "field 'tvEdit'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The delete view is handled the same way: it is stored as tvDelete and sends its clicks
        // to the same handler as edit.
        view = finder.findRequiredView(source, R.id.tv_delete, "field 'tvDelete' and method 'onViewClicked'");
        target.tvDelete = finder.castView(view, R.id.tv_delete, "field 'tvDelete'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.tvContentName = null;
        target.swipeMenuLayout = null;
        target.tvEdit = null;
        target.tvDelete = null;
    }
}
