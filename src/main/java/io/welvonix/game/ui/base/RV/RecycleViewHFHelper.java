/*
 * Manages paging for a RecyclerView with pull-to-refresh and a load-more footer. Reaching the last
 * item while idle calls loadNextPage, which raises the page and asks the LoadListener for data. A
 * pull calls onRefresh instead. The caller answers with setData, appendData or updateData. It
 * reports a failure through finishLoadMore or finishRefresh with true, which rolls the counter
 * back. The loadingMore and refreshing flags stop a second request of the same kind while one is
 * pending.
 */
package io.welvonix.game.ui.base.RV;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import java.util.List;

public class RecycleViewHFHelper implements SwipeRefreshLayout.OnRefreshListener {
    public static final int PAGE_SIZE = 20;
    /**
     * currentPage starts at 0, so the first load-more asks for page 1. refreshCount counts pulls
     * and is the argument passed to onPullRefresh.
     */
    private int currentPage = 0, refreshCount = 0;
    private boolean loadingMore = false, refreshing = false;
    private RecyclerView recyclerView;
    private RecyclerView.LayoutManager layoutManager;
    private BaseRVAdapter adapter;
    private final BaseFooterHolder footerHolder;
    private SwipeRefreshLayout refreshLayout;
    private Context context;
    public static final int STATE_LOADING = 4,
            STATE_NO_MORE = 1;
    /**
     * Starts at 3. Reaching the end triggers a load only in state 3 or state 0.
     */
    private int footerState = 3;
    public LoadListener listener;


    public int getCurrentPage() {
        return currentPage;
    }

    public boolean isLoading() {
        return loadingMore || refreshing;
    }

    public RecycleViewHFHelper(Context context, RecyclerView recyclerView, BaseRVAdapter adapter, RecyclerView.LayoutManager layoutManager,
                               SwipeRefreshLayout refreshLayout, LoadListener listener) {
        this.context = context;
        this.recyclerView = recyclerView;
        this.layoutManager = layoutManager;
        this.refreshLayout = refreshLayout;
        this.adapter = adapter;
        this.recyclerView.setAdapter(adapter);
        this.recyclerView.setLayoutManager(layoutManager);
        footerHolder = new FooterHolder(this.context, null);
        // Retry goes through loadNextPage, so after finishLoadMore(true) has rolled the page back,
        // retry requests that same page again.
        footerHolder.setRetryListener(this::loadNextPage);
        this.listener = listener;
        setupListeners();
    }


    private void setupListeners() {
        refreshLayout.setOnRefreshListener(this);
        recyclerView.addOnScrollListener(new RVScrollListener() {
            @Override
            public void onScrollPositionsChanged(boolean isIdeal, int firstVisibleItem, int lastVisibleItem) {
                if (listener != null)
                    listener.onScrolled(firstVisibleItem, lastVisibleItem);
                // load the next page at the end of the list unless the footer is loading or has no more data
                if (isIdeal && layoutManager.getItemCount() - 1 <= lastVisibleItem &&
                        (footerState == 0 || footerState == 3)) {
                    // Example: with 21 items (indexes 0–20), the list idle, the last visible index
                    // 20 and footer state 3, this requests the next page.
                    loadNextPage();
                }
            }
        });
    }


    public void loadNextPage() {
        // The loadingMore guard ignores repeated scroll events. The page is raised before the
        // callback, so the listener receives the page to fetch.
        if (!loadingMore && listener != null) {
            currentPage++;
            loadingMore = true;
            this.listener.onLoadMore(currentPage);
        }
    }

    @Override
    public void onRefresh() {
        // The spinner shows and refreshCount rises on every call, but the listener fires only when
        // no refresh is pending.
        refreshLayout.setRefreshing(true);
        refreshCount++;
        if (!refreshing && listener != null) {
            refreshing = true;
            listener.onPullRefresh(refreshCount);
        }
    }


    public void setData(List list) {
        finishRefresh(false);
        finishLoadMore(false);
        adapter.clearItems();
        appendData(list);
    }

    public void updateData(List list) {
        finishRefresh(false);
        // The footer is added only when the adapter is empty and a non-null list arrived.
        if (list != null && adapter.getItemCount() == 0) {
            adapter.addFooter(footerHolder);
        }
        adapter.prependItems(list);
        adapter.notifyDataSetChanged();
    }

    public void appendData(List list) {
        finishLoadMore(false);
        footerHolder.setState(footerState);
        if (list != null && adapter.getItemCount() == 0) {
            adapter.addFooter(footerHolder);
        }
        adapter.appendItems(list);
        adapter.notifyDataSetChanged();
    }


    public void finishRefresh(boolean isError) {
        if (isError) {
            refreshCount--;
        }
        refreshing = false;
        refreshLayout.setRefreshing(false);
        refreshLayout.setEnabled(true);
    }


    public void finishLoadMore(boolean isError) {
        // Example: if page 3 fails, currentPage drops to 2, so the next loadNextPage asks for 3
        // again.
        if (isError) {
            currentPage--;
        }
        loadingMore = false;
    }

    public void setFooterState(int state) {
        this.footerState = state;
        footerHolder.setState(this.footerState);
    }

    /**
     * Callbacks the owner implements: onLoadMore receives the page number and onPullRefresh
     * receives refreshCount.
     */
    public interface LoadListener {

        void onLoadMore(int page);

        void onScrolled(int firstVisibleItem, int lastVisibleItem);

        void onPullRefresh(int page);
    }
}
