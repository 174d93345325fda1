/*
 * Binds four views of the user search layout into the fragment's fields by id, and clears them
 * again. bind casts the refresh layout and the list to their widget types. unbind nulls the same
 * four fields.
 */
package io.welvonix.game.ui.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import io.welvonix.game.R;

public class SearchUserFragment$$ViewBinder<T extends SearchUserFragment> implements ButterKnife.ViewBinder<T> {
    /**
     * Each lookup is required, so a layout missing one of these ids fails during binding, with the
     * quoted field name in the error.
     */
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // The tip layouts are only toggled visible or gone, so they are kept as plain View.
        target.mLayoutTipDefault = (View) finder.findRequiredView(source, R.id.layout_search_tip_default, "field 'mLayoutTipDefault'");
        target.mLayoutTipEmpty = (View) finder.findRequiredView(source, R.id.layout_search_tip_empty, "field 'mLayoutTipEmpty'");
        target.mSwipeRefreshLayout = (SwipeRefreshLayout) finder.castView((View) finder.findRequiredView(source, R.id.list_srf, "field 'mSwipeRefreshLayout'"), R.id.list_srf, "field 'mSwipeRefreshLayout'");
        target.mRecyclerView = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.recyclerView, "field 'mRecyclerView'"), R.id.recyclerView, "field 'mRecyclerView'");
    }

    /**
     * unbind drops every view reference that bind set.
     */
    @Override
    public void unbind(T target) {
        target.mLayoutTipDefault = null;
        target.mLayoutTipEmpty = null;
        target.mSwipeRefreshLayout = null;
        target.mRecyclerView = null;
    }
}
