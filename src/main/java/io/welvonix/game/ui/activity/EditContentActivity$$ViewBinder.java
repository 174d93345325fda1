/*
 * Copies the activity's layout views into its fields by view id, and sends clicks on the
 * add_content and view_top views to the activity's onViewClicked. The bind method uses
 * findRequiredView for each view, so a layout without one of these ids fails during bind rather
 * than later. The unbind method sets every bound field back to null.
 */
package io.welvonix.game.ui.activity;

import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import io.welvonix.game.R;

public class EditContentActivity$$ViewBinder<T extends EditContentActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The quoted description is used only to name the field in the error when the view is
        // missing; castView then casts the view to the field's declared type.
        view = finder.findRequiredView(source, R.id.standard_title_text, "field 'standardTitleText'");
        target.standardTitleText = finder.castView(view, R.id.standard_title_text, "field 'standardTitleText'");
        view = finder.findRequiredView(source, R.id.rv_content, "field 'rvContent'");
        target.rvContent = finder.castView(view, R.id.rv_content, "field 'rvContent'");
        view = finder.findRequiredView(source, R.id.rv_include, "field 'rvInclude'");
        target.rvInclude = finder.castView(view, R.id.rv_include, "field 'rvInclude'");
        view = finder.findRequiredView(source, R.id.sv_container, "field 'svContainer'");
        target.svContainer = finder.castView(view, R.id.sv_container, "field 'svContainer'");
        view = finder.findRequiredView(source, R.id.add_content, "field 'addContent' and method 'onViewClicked'");
        target.addContent = finder.castView(view, R.id.add_content, "field 'addContent'");
        // Both click listeners call the same onViewClicked, which switches on the view id;
        // DebouncingOnClickListener filters out rapid repeat clicks.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.view_place_holder, "field 'viewPlaceHolder'");
        // No cast is needed because the field is a plain View.
        target.viewPlaceHolder = view;
        // view_top gets no field, only the click listener.
        view = finder.findRequiredView(source, R.id.view_top, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the fields are cleared; the click listeners stay attached to their views.
        target.standardTitleText = null;
        target.rvContent = null;
        target.rvInclude = null;
        target.svContainer = null;
        target.addContent = null;
        target.viewPlaceHolder = null;
    }
}
