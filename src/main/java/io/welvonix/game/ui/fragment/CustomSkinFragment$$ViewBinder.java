/*
 * Binds the fragment's three view fields and its production-button click from the inflated layout,
 * and clears those fields again on unbind.
 */
package io.welvonix.game.ui.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import io.welvonix.game.R;

public class CustomSkinFragment$$ViewBinder<T extends CustomSkinFragment> implements ButterKnife.ViewBinder<T> {


    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails with the quoted field description when the id is absent, so each
        // of these ids must exist in the fragment's layout; castView then casts the view to the
        // field's declared type.
        target.fragmentSkinCustomRv = finder.castView((View) finder.findRequiredView(source, R.id.fragment_skin_custom_rv, "field 'fragmentSkinCustomRv'"), R.id.fragment_skin_custom_rv, "field 'fragmentSkinCustomRv'");
        target.layoutSkinTipEmpty = finder.castView((View) finder.findRequiredView(source, R.id.layout_skin_tip_empty, "field 'layoutSkinTipEmpty'"), R.id.layout_skin_tip_empty, "field 'layoutSkinTipEmpty'");
        target.swipeRefreshLayout = finder.castView((View) finder.findRequiredView(source, R.id.fragment_skin_custom_srl, "field 'swipeRefreshLayout'"), R.id.fragment_skin_custom_srl, "field 'swipeRefreshLayout'");

        View view;
        view = (View) finder.findRequiredView(source, R.id.fragment_skin_custom_skin_production_rl, "method 'onViewClicked'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the three fields are cleared here; the click listener set in bind is not removed.
        target.fragmentSkinCustomRv = null;
        target.layoutSkinTipEmpty = null;
        target.swipeRefreshLayout = null;

    }
}
