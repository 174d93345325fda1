/*
 * Binds KeyboardTitleHolder's single mTitle field to tv_my_keyboard_title; findRequiredView throws
 * if the layout lacks that id, and unbind nulls the field.
 */
package io.welvonix.game.ui.holder;

import android.view.View;

import butterknife.ButterKnife;

import io.welvonix.game.R;

public class KeyboardTitleHolder$$ViewBinder<T extends io.welvonix.game.ui.holder.KeyboardTitleHolder>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        View view;
        view = finder.findRequiredView(source, R.id.tv_my_keyboard_title, "field 'mTitle'");
        target.mTitle = finder.castView(view, R.id.tv_my_keyboard_title, "field 'mTitle'");

    }

    @Override
    public void unbind(T target) {

        target.mTitle = null;
    }

}
