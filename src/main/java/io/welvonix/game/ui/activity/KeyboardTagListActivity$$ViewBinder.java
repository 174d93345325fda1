/*
 * Fills the activity's annotated view fields by looking up each required view in the source by
 * resource id and casting it into the field, then routes clicks on the add-keyboard image to the
 * activity's onViewClicked. unbind clears the same five fields that bind set, so bind must run
 * before any of them is used.
 */
package io.welvonix.game.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import io.welvonix.game.R;

public class KeyboardTagListActivity$$ViewBinder<T extends io.welvonix.game.ui.activity.KeyboardTagListActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted description if the id is absent, so a layout
        // missing any of these ids stops binding at that view.
        view = finder.findRequiredView(source, R.id.list_rv, "field 'listRv'");
        target.listRv = finder.castView(view, R.id.list_rv, "field 'listRv'");
        view = finder.findRequiredView(source, R.id.list_srf, "field 'listSrf'");
        target.listSrf = finder.castView(view, R.id.list_srf, "field 'listSrf'");
        view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
        view = finder.findRequiredView(source, R.id.toolbar_layout, "field 'toolbarLayout'");
        target.toolbarLayout = finder.castView(view, R.id.toolbar_layout, "field 'toolbarLayout'");
        // The description names both field and method because this one view backs the
        // imgAddKeyboard field and the click handler.
        view = finder.findRequiredView(source, R.id.img_add_keyboard, "field 'imgAddKeyboard' and method 'onViewClicked'");
        target.imgAddKeyboard = finder.castView(view, R.id.img_add_keyboard, "field 'imgAddKeyboard'");
        // The debouncing listener ignores clicks that arrive before a previous click has been
        // released, so rapid taps call onViewClicked once.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only fields are cleared; the click listener stays on the view.
        target.listRv = null;
        target.listSrf = null;
        target.toolbar = null;
        target.toolbarLayout = null;
        target.imgAddKeyboard = null;
    }
}
