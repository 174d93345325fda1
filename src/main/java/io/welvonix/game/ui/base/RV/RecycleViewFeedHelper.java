/*
 * Drives an endless feed in a RecyclerView with pull-to-refresh. Scrolling down to the last
 * adapter position asks the FeedListener for the next page, a pull asks it for a refresh, and the
 * caller hands results back through refreshData, setData or appendData. Independent counters and
 * flags track paging and refreshing. On failure the caller must call finishLoadMore or
 * finishRefresh, passing true to roll the counter back, so that new requests can start. One footer
 * holder is shared with the adapter and shows footerState.
 */
package io.welvonix.game.ui.base.RV;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import java.util.List;

public class RecycleViewFeedHelper implements SwipeRefreshLayout.OnRefreshListener {
    public static final int PAGE_SIZE = 20;

    public static final int STATE_EMPTY = 4;
    public static final int STATE_NO_MORE = 1;

    /**
     * Last page number requested. loadMore pre-increments it, so the first request asks for page
     * 1.
     */
    protected int pageIndex = 0;
    /**
     * Counts refresh pulls separately from pageIndex; neither counter resets the other.
     */
    protected int refreshPage = 0;
    protected boolean loadingMore = false;
    protected boolean refreshing = false;
    /**
     * STATE_NONE allows scroll-triggered loading until the caller sets another state through
     * setFooterState.
     */
    protected int footerState = LoadState.STATE_NONE;

    protected Context context;
    protected RecyclerView recyclerView;
    protected RecyclerView.LayoutManager layoutManager;
    protected SwipeRefreshLayout refreshLayout;
    protected BaseRVAdapter adapter;
    protected final BaseFooterHolder footer;

    public FeedListener listener;

    private ScrollListener scrollListener;

    public int getPageIndex() {
        return pageIndex;
    }

    public boolean isLoading() {
        return loadingMore || refreshing;
    }

    public RecycleViewFeedHelper(Context context,
                                 RecyclerView recyclerView,
                                 BaseRVAdapter adapter,
                                 RecyclerView.LayoutManager layoutManager,
                                 SwipeRefreshLayout refreshLayout,
                                 FeedListener listener) {
        this.context = context;
        this.recyclerView = recyclerView;
        this.layoutManager = layoutManager;
        this.refreshLayout = refreshLayout;
        this.adapter = adapter;

        this.recyclerView.setAdapter(adapter);
        this.recyclerView.setLayoutManager(layoutManager);

        // A retry tap on the footer calls loadMore directly, which is guarded only by loadingMore.
        footer = new FooterHolder(this.context, null);
        footer.setRetryListener(this::loadMore);

        this.listener = listener;

        initListeners();
    }

    private void initListeners() {
        refreshLayout.setOnRefreshListener(this);

        recyclerView.addOnScrollListener(new RVScrollListener() {
            @Override
            public void onScrollPositionsChanged(boolean isScrollingDown, int firstVisible, int lastVisible) {
                if (scrollListener != null) {
                    scrollListener.onScrolled(isScrollingDown, firstVisible, lastVisible);
                }
                // Loading starts once the last visible position reaches the final adapter
                // position, normally the footer. With 21 items (20 rows plus the footer), that
                // position is 20. The NO_MORE, ERROR and EMPTY footer states stop automatic
                // loading.
                int equalItemCount = layoutManager.getItemCount() - 1;
                boolean canLoad = footerState == LoadState.STATE_LOADING || footerState == LoadState.STATE_NONE;
                if (isScrollingDown && equalItemCount <= lastVisible && canLoad) {
                    loadMore();
                }
            }

            @Override
            public void onScrollChanged() {
                super.onScrollChanged();
                if (scrollListener != null) {
                    scrollListener.onScrollIdle();
                }
            }
        });
    }

    public void addOnScrollListener(ScrollListener listener) {
        this.scrollListener = listener;
    }


    public void loadMore() {
        // A call made while a page is pending is dropped, so pageIndex advances once per request.
        if (loadingMore || null == listener) {
            return;
        }
        ++pageIndex;
        loadingMore = true;
        listener.onPageLoad(pageIndex);
    }

    @Override
    public void onRefresh() {
        // The spinner is shown even when the method returns early because a refresh is pending or
        // no listener is set.
        refreshLayout.setRefreshing(true);
        ++refreshPage;
        if (refreshing || null == listener) {
            return;
        }
        refreshing = true;
        listener.onPageRefresh(refreshPage);
    }

    public void refreshData(List data) {
        // Clears both pending flags before replacing the list. setData then re-adds the footer,
        // because the adapter is empty after clearItems.
        finishRefresh(false);
        finishLoadMore(false);
        adapter.clearItems();
        setData(data);
    }

    public void setData(List data) {
        finishLoadMore(false);
        footer.setState(footerState);
        // The footer row is added only to an empty adapter and only for non-null data, and
        // appendItems then places the data ahead of it. For example, 20 rows into an empty adapter
        // give 20 rows plus the footer, 21 items.
        if ((data != null) && (adapter.getItemCount() == 0)) {
            adapter.addFooter(footer);
        }
        adapter.appendItems(data);
        adapter.notifyDataSetChanged();
    }

    /**
     * Same steps as setData; both add to the current list rather than replace it.
     */
    public void appendData(List data) {
        finishLoadMore(false);
        footer.setState(footerState);
        if ((data != null) && (adapter.getItemCount() == 0)) {
            adapter.addFooter(footer);
        }
        adapter.appendItems(data);
        adapter.notifyDataSetChanged();
    }

    /**
     * Passing true undoes the refreshPage increment made by onRefresh, for a refresh that failed.
     * The layout is also re-enabled for the next pull.
     */
    public void finishRefresh(boolean restore) {
        if (restore) {
            refreshPage--;
        }
        refreshing = false;
        refreshLayout.setRefreshing(false);
        refreshLayout.setEnabled(true);
    }

    public void finishLoadMore(boolean restore) {
        if (restore) {
            // Example: a failed request for page 3 drops pageIndex to 2, so the next loadMore asks
            // for page 3 again.
            pageIndex--;
        }
        loadingMore = false;
    }

    /**
     * Both the scroll trigger and the footer views read this value, so setting NO_MORE or ERROR
     * here stops automatic paging.
     */
    public void setFooterState(@LoadState.LoadStateDef int state) {
        footerState = state;
        footer.setState(footerState);
    }

    public interface FeedListener {
        void onPageLoad(int pageIndex);

        void onPageRefresh(int pageIndex);
    }
}
