/*
 * Variant of RecycleViewHelper that starts loading three items before the end. It shows later
 * pages as range inserts instead of redrawing the whole list.
 */
package io.welvonix.game.ui.base.RV;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import java.util.List;

public class RecycleViewSmoothHelper extends RecycleViewHelper {
    public RecycleViewSmoothHelper(Context context, RecyclerView recyclerView, BaseRVAdapter adapter,
                                   RecyclerView.LayoutManager layoutManager, SwipeRefreshLayout refreshLayout,
                                   PageListener listener) {
        super(context, recyclerView, adapter, layoutManager, refreshLayout, listener);
        loadThreshold=3;
    }

    @Override
    public void applyData(List items, boolean append) {
        if (append) {
            ++pageIndex;
        }
        resetLoading();
        // The first page keeps the full redraw. The empty check runs only here, after the notify,
        // because setFooterState updates the footer views directly.
        if (pageIndex <= 1) {
            adapter.clearItems();
            adapter.appendItems(items);
            adapter.addItemWithFooter(emptyModel, footer);
            adapter.notifyDataSetChanged();
            if (adapter.getItemCount() <= 1) {
                setFooterState(LoadState.STATE_EMPTY);
            }
        } else {
            // This is the footer's position, where appendItems puts the new rows. With 21 items,
            // 20 new rows fill positions 20 to 39 and the footer moves to 40.
            int current = adapter.getItemCount() - 1;
            adapter.appendItems(items);
            // Null items insert nothing, as in the base version.
            if (items != null) {
                adapter.notifyItemRangeInserted(current, items.size());
            }
        }
    }
}
