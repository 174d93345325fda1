/*
 * Pages a RecyclerView without pull-to-refresh. reload starts again from page 1, scrolling down to
 * the last position asks the TowListener for the next page, and results come back through setData
 * or applyData. The footerState and loading rules match RecycleViewHelper's, with a
 * FooterTowHolder as the footer and a reusable FoodModel as its row.
 */
package io.welvonix.game.ui.base.RV;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import io.welvonix.game.ui.holder.FooterTowHolder;

import java.util.List;

public class RecycleViewTowHelper {
    public static final int PAGE_SIZE = 20;
    public static final int FIRST_PAGE=1;
    /**
     * Pre-incremented by loadMore, so the first request after reload asks for page 1.
     */
    private int pageIndex = 0;
    private boolean loading = false;

    /**
     * Only STATE_LOADING lets loadMore run; reload restores it after NO_MORE, ERROR or EMPTY.
     */
    private int footerState = LoadState.STATE_LOADING;

    private Context context;
    private RecyclerView recyclerView;
    private RecyclerView.LayoutManager layoutManager;
    private BaseRVAdapter adapter;

    private final FooterTowHolder footer;
    private final FoodModel emptyModel;

    public TowListener listener;

    public int getPageIndex() {
        return pageIndex;
    }

    public void setEmptyText(String text) {
        emptyModel.empty = text;
    }

    public RecycleViewTowHelper(Context context, RecyclerView recyclerView,
                                BaseRVAdapter adapter,
                                RecyclerView.LayoutManager layoutManager,
                                TowListener listener) {
        this.context = context;
        this.recyclerView = recyclerView;
        this.layoutManager = layoutManager;
        this.adapter = adapter;

        this.recyclerView.setAdapter(adapter);
        this.recyclerView.setLayoutManager(layoutManager);

        footer = new FooterTowHolder(this.context, null);
        emptyModel = new FoodModel();

        this.listener = listener;

        initScrollListener();
    }

    private void initScrollListener() {
        recyclerView.addOnScrollListener(new RVScrollListener() {
            @Override
            public void onScrollPositionsChanged(boolean isScrollingDown, int firstVisible, int lastVisible) {
                // Fires once the final adapter position, normally the footer row, becomes visible
                // while scrolling down.
                if (isScrollingDown && layoutManager.getItemCount() - 1 <= lastVisible) {
                    loadMore();
                }
            }
        });
    }

    public void reload() {
        // Resets the state and the page to 0 so that loadMore requests page 1.
        footerState = LoadState.STATE_LOADING;
        pageIndex = 0;
        loadMore();
    }

    private void loadMore() {
        if (footerState == LoadState.STATE_LOADING && !loading) {
            ++pageIndex;
            loading = true;
            if (null != listener) {
                listener.onPageLoad(pageIndex, PAGE_SIZE);
            } else {
                resetLoading();
            }
        }
    }

    public void setData(List items) {
        applyData(items, false);
    }

    public void applyData(List items, boolean append) {
        if (append) {
            ++pageIndex;
        }
        resetLoading();
        // Pages 0 and 1 rebuild the list as the rows with emptyModel last; rows from later pages
        // are inserted ahead of that footer row.
        if (pageIndex <= 1) {
            adapter.clearItems();
            adapter.appendItems(items);
            adapter.addItemWithFooter(emptyModel, footer);
        } else {
            adapter.appendItems(items);
        }
        // A count of two or less means at most one data row besides the footer. For example, one
        // row plus the footer gives 2 and shows the empty state.
        if (adapter.getItemCount() <= 2) {
            setFooterState(LoadState.STATE_EMPTY);
        }
        adapter.notifyDataSetChanged();
    }

    public void setFooterState(@LoadState.LoadStateDef int state) {
        this.footerState = state;
        if (null != footer) {
            footer.setState(this.footerState);
        }
    }

    private void resetLoading() {
        finishRequest(false);
    }

    /**
     * Passing true switches the footer to STATE_ERROR, which also blocks loadMore until reload;
     * the pending flag is cleared either way.
     */
    public void finishRequest(boolean paging) {
        loading = false;
        if (paging) {
            footerState = LoadState.STATE_ERROR;
        }
        footer.setState(footerState);
    }

    public boolean isLoading(){
        return loading;
    }

    public interface TowListener {
        void onPageLoad(int page, int size);
    }
}
