/*
 * Wraps a SwipeRefreshLayout. A pull shows the spinner and asks the RefreshCallback to refresh,
 * and finishRefresh stops the spinner when the work completes.
 */
package io.welvonix.game.ui.base.RV;

import android.support.v4.widget.SwipeRefreshLayout;

public class SwipeHelper implements SwipeRefreshLayout.OnRefreshListener {

    public interface RefreshCallback {
        void onRefreshRequested();
    }

    private SwipeRefreshLayout refreshLayout;

    public RefreshCallback listener;

    public SwipeHelper(SwipeRefreshLayout refreshLayout, RefreshCallback listener) {
        this.refreshLayout = refreshLayout;
        this.refreshLayout.setOnRefreshListener(this);
        this.listener=listener;
    }

    @Override
    public void onRefresh() {
        refreshLayout.setRefreshing(true);
        listener.onRefreshRequested();
    }

    /**
     * Stops the spinner and sets whether further pulls are allowed, so passing false disables
     * pull-to-refresh.
     */
    public void finishRefresh(boolean enable){
        refreshLayout.setRefreshing(false);
        refreshLayout.setEnabled(enable);
    }
}
