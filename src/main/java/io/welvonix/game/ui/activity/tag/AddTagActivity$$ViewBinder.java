/*
 * Connects the add-tag screen's layout to its activity: bind finds each required view by id,
 * stores the title's right-hand text view and the edit field in the target's fields, and sends
 * clicks on that text and on the left arrow to the single onViewClicked(View) handler, which tells
 * them apart by view id. unbind only clears the two fields and leaves the click listeners in
 * place.
 */
package io.welvonix.game.ui.activity.tag;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import io.welvonix.game.R;

public class AddTagActivity$$ViewBinder<T extends AddTagActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted description if the id is absent, so the layout
        // must contain all three views.
        view = finder.findRequiredView(source, R.id.activity_add_tag_title_right_tv, "field 'mTitleRightTv' and method 'onViewClicked'");
        target.mTitleRightTv = finder.castView(view, R.id.activity_add_tag_title_right_tv, "field 'mTitleRightTv'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        view = finder.findRequiredView(source, R.id.activity_add_tag_edit_et, "field 'mEditEt'");
        target.mEditEt = finder.castView(view, R.id.activity_add_tag_edit_et, "field 'mEditEt'");
        view = finder.findRequiredView(source, R.id.activity_add_tag_left_arrow, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.mTitleRightTv = null;
        target.mEditEt = null;
    }
}
