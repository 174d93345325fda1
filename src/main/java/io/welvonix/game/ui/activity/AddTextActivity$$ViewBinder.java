/*
 * Connects AddTextActivity's edit field, tips text and title text to its fields by resource id,
 * and sends clicks on the save view to onClickSave. The bind method runs before the activity uses
 * these fields, and unbind clears them again.
 */
package io.welvonix.game.ui.activity;

import android.support.v7.widget.AppCompatEditText;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import io.welvonix.game.R;

public class AddTextActivity$$ViewBinder<T extends AddTextActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView throws if the layout lacks this id, so a renamed or removed view fails
        // at bind time rather than later as a null field.
        target.mEditText = (AppCompatEditText)finder.castView((View)finder.findRequiredView(source, R.id.et_add_text, "field 'mEditText'"), R.id.et_add_text, "field 'mEditText'");
        target.tvTips = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_bottom_right, "field 'tvTips'"), R.id.tv_bottom_right, "field 'tvTips'");
        target.tvTitle = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.title_text, "field 'tvTitle'"), R.id.title_text, "field 'tvTitle'");
        View view;
        view = (View)finder.findRequiredView(source, R.id.tv_save, "method 'onClickSave'");
        // DebouncingOnClickListener ignores clicks that arrive in quick succession, so a double
        // tap cannot save twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickSave(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the fields are cleared; the click listener set on the save view stays attached to
        // that view.
        target.mEditText = null;
        target.tvTips = null;
        target.tvTitle = null;
    }
}
