/*
 * Pages a RecyclerView from page 1 with pull-to-refresh, asking a PageListener for pages of
 * PAGE_SIZE rows. A request runs only while footerState is STATE_LOADING and no request is
 * pending. The caller delivers rows through setData or applyData, which clear the pending flag,
 * rebuild the list on the first page and append on later pages. The caller reports failure with
 * finishRequest(true). A reusable FoodModel sits last as the footer row, bound to the footer
 * holder.
 */
package io.welvonix.game.ui.base.RV;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import java.util.List;

public class RecycleViewHelper implements SwipeRefreshLayout.OnRefreshListener {
    public static final int PAGE_SIZE = 20;
    public static final int FIRST_PAGE=1;

    protected ScrollListener scrollListener;

    // how many items before the end trigger loading the next page
    public int loadThreshold =1;

    /**
     * Stays 0 until the first request; applyData treats pages 0 and 1 both as the first page.
     */
    protected int pageIndex = 0;
    protected boolean loading = false;
    /**
     * Starting at STATE_LOADING lets the first scroll or refresh request page 1. Any other state
     * blocks loadMore until onRefresh resets it.
     */
    protected int footerState = LoadState.STATE_LOADING;

    protected Context context;
    protected RecyclerView recyclerView;
    protected RecyclerView.LayoutManager layoutManager;
    protected SwipeRefreshLayout refreshLayout;
    protected BaseRVAdapter adapter;
    protected BaseFooterHolder footer;
    /**
     * One instance is reused as the footer row on every first-page rebuild, so text set through
     * setEmptyText persists across refreshes.
     */
    protected final FoodModel emptyModel;

    public PageListener listener;

    public int getPageIndex() {
        return pageIndex;
    }

    /**
     * The adapter receives the new holder only at the next first-page rebuild. A null argument is
     * ignored and the current footer is kept.
     */
    public void setFooter(BaseFooterHolder footer) {
        if (null != footer) {
            this.footer = footer;
            this.footer.setRetryListener(this::loadMore);
        }
    }

    public void setEmptyText(String text) {
        emptyModel.empty = text;
    }

    public RecycleViewHelper(Context context,
                             RecyclerView recyclerView,
                             BaseRVAdapter adapter,
                             RecyclerView.LayoutManager layoutManager,
                             SwipeRefreshLayout refreshLayout,
                             PageListener listener) {
        this.context = context;
        this.recyclerView = recyclerView;
        this.layoutManager = layoutManager;
        this.refreshLayout = refreshLayout;
        this.adapter = adapter;

        this.recyclerView.setAdapter(adapter);
        this.recyclerView.setLayoutManager(layoutManager);

        footer = new FooterHolder(this.context, null);
        footer.setRetryListener(this::loadMore);
        emptyModel = new FoodModel();

        this.listener = listener;

        initListeners();
    }

    protected void initListeners() {
        refreshLayout.setOnRefreshListener(this);

        recyclerView.addOnScrollListener(new RVScrollListener() {
            @Override
            public void onScrollPositionsChanged(boolean isScrollingDown, int firstVisible, int lastVisible) {
                if (null != scrollListener) {
                    scrollListener.onScrolled(isScrollingDown, firstVisible, lastVisible);
                }
                // With loadThreshold 1 and 21 items, loading starts when position 20 becomes
                // visible; a larger threshold starts it earlier.
                int equalItemCount = layoutManager.getItemCount() - loadThreshold;
                if (isScrollingDown && equalItemCount <= lastVisible) {
                    loadMore();
                }
            }

            @Override
            public void onScrollChanged() {
                super.onScrollChanged();
                if (null != scrollListener) {
                    scrollListener.onScrollIdle();
                }
            }
        });
    }

    public void addOnScrollListener(ScrollListener listener) {
        this.scrollListener = listener;
    }

    @Override
    public void onRefresh() {
        refreshLayout.setRefreshing(true);
        // Resets paging so loadMore asks for page 1 again, even if a request was pending or the
        // footer showed NO_MORE or ERROR.
        footerState = LoadState.STATE_LOADING;
        pageIndex = 0;
        loading = false;
        loadMore();
    }

    protected void loadMore() {
        if (footerState == LoadState.STATE_LOADING && !loading) {
            ++pageIndex;
            loading = true;
            if (null != listener) {
                listener.onPageLoad(pageIndex, PAGE_SIZE);
            } else {
                // Without a listener the pending flag is cleared at once, but pageIndex stays
                // advanced.
                resetLoading();
            }
        }
    }

    public void setData(List items) {
        applyData(items, false);
    }

    public void applyData(List items, boolean append) {
        // Passing true advances pageIndex here, for rows that arrive without a loadMore call
        // having advanced it.
        if (append) {
            ++pageIndex;
        }
        resetLoading();
        if (pageIndex <= 1) {
            // On the first page the list is rebuilt as the rows followed by emptyModel, which
            // keeps the footer last; rows from later pages go ahead of it.
            adapter.clearItems();
            adapter.appendItems(items);
            adapter.addItemWithFooter(emptyModel, footer);
        } else {
            adapter.appendItems(items);
        }
        // If only the footer row is left, the list holds no rows. For example, setData with an
        // empty list gives a count of 1 and shows the empty view.
        if (adapter.getItemCount() <= 1) {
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

    protected void resetLoading() {
        finishRequest(false);
    }

    /**
     * Passing true marks the footer STATE_ERROR, which also stops loadMore until onRefresh; false
     * keeps the current state. Either way the pending flag and the spinner are cleared.
     */
    public void finishRequest(boolean paging) {
        loading = false;
        refreshLayout.setRefreshing(false);
        refreshLayout.setEnabled(true);
        if (paging) {
            footerState = LoadState.STATE_ERROR;
        }
        footer.setState(footerState);
    }

    public boolean isLoading() {
        return loading;
    }

    public interface PageListener {
        void onPageLoad(int page, int size);
    }
}
