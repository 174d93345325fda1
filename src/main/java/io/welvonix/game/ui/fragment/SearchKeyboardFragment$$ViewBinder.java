/*
 * Binds five views of the keyboard search layout into the fragment's fields by id, and clears
 * those fields again. bind looks each view up in source and casts the list and refresh views to
 * their widget types. unbind nulls the same five fields.
 */
package io.welvonix.game.ui.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import io.welvonix.game.R;

public class SearchKeyboardFragment$$ViewBinder<T extends SearchKeyboardFragment> implements ButterKnife.ViewBinder<T> {
    /**
     * Each lookup uses findRequiredView, so a layout lacking any of these ids fails here rather
     * than leaving a null field. The quoted string names the field in that error.
     */
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.listTagRv = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.list_tag_rv, "field 'listTagRv'"), R.id.list_tag_rv, "field 'listTagRv'");
        target.listRv = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.list_rv, "field 'listRv'"), R.id.list_rv, "field 'listRv'");
        target.listSrf = (SwipeRefreshLayout) finder.castView((View) finder.findRequiredView(source, R.id.list_srf, "field 'listSrf'"), R.id.list_srf, "field 'listSrf'");
        // The two tip layouts are only shown or hidden, so they stay plain View and need no cast.
        target.mLayoutTipDefault = (View) finder.findRequiredView(source, R.id.layout_search_tip_default, "field 'mLayoutTipDefault'");
        target.mLayoutTipEmpty = (View) finder.findRequiredView(source, R.id.layout_search_tip_empty, "field 'mLayoutTipEmpty'");
    }

    /**
     * unbind clears every field that bind set, so the fragment stops holding views once its view
     * is gone.
     */
    @Override
    public void unbind(T target) {
        target.listTagRv = null;
        target.listRv = null;
        target.listSrf = null;
        target.mLayoutTipDefault = null;
        target.mLayoutTipEmpty = null;
    }
}
