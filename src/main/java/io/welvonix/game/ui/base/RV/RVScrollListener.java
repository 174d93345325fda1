/*
 * Turns RecyclerView scroll callbacks into two hooks. Each scroll step records whether the latest
 * vertical delta went down and calls onScrollChanged. Each scroll-state change reports that
 * direction with the first completely visible and last visible positions. The layout manager is
 * looked up from the RecyclerView and cached on the first state change, and positions are read per
 * manager type, taking the min or max over spans for staggered grids.
 */
package io.welvonix.game.ui.base.RV;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;

public abstract class RVScrollListener extends RecyclerView.OnScrollListener {

    /**
     * Direction of the latest onScrolled delta; false until the first scroll.
     */
    private boolean scrollingDown;
    private RecyclerView.LayoutManager layoutManager;


    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // Only a positive dy counts as down; zero, as in a purely horizontal scroll, or negative
        // dy stores false.
        scrollingDown = dy > 0 ? true : false;
        onScrollChanged();
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (layoutManager == null) {
            layoutManager = recyclerView.getLayoutManager();
        }

        // Positions cannot be found without a layout manager, so a RecyclerView without one makes
        // this throw.
        if (layoutManager == null) {
            throw new RuntimeException("no LayoutManager");
        }

        // First counts only fully visible items while last also counts partly visible ones: with
        // item 3 cut off at the top, 4 to 8 fully shown and 9 cut off at the bottom, this reports
        // 4 and 9.
        int firstVisibleItem = findFirstVisiblePosition();
        int lastVisibleItem = findLastVisiblePosition();
        onScrollPositionsChanged(scrollingDown, firstVisibleItem, lastVisibleItem);
    }


    private int findLastVisiblePosition() {
        int lastVisibleItem;
        if (layoutManager instanceof LinearLayoutManager) {
            lastVisibleItem = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager staggeredGridLayoutManager = ((StaggeredGridLayoutManager) layoutManager);
            int[] into = new int[staggeredGridLayoutManager.getSpanCount()];
            staggeredGridLayoutManager.findLastVisibleItemPositions(into);
            // Each span reports its own last position; spans [7, 9] give 9.
            lastVisibleItem = findMax(into);
        } else {
            // Other managers report the last adapter position, or -1 when there are no items.
            lastVisibleItem = layoutManager.getItemCount() - 1;
        }

        return lastVisibleItem;
    }

    private int findFirstVisiblePosition() {
        int firstVisibleItem;
        if (layoutManager instanceof LinearLayoutManager) {
            firstVisibleItem = ((LinearLayoutManager) layoutManager).findFirstCompletelyVisibleItemPosition();
        } else {
            StaggeredGridLayoutManager staggeredGridLayoutManager = ((StaggeredGridLayoutManager) layoutManager);
            int[] into = new int[staggeredGridLayoutManager.getSpanCount()];
            staggeredGridLayoutManager.findFirstCompletelyVisibleItemPositions(into);
            // Each span reports its own first completely visible position; spans [4, 2] give 2.
            firstVisibleItem = findMin(into);
        }
        return firstVisibleItem;
    }

    private int findMin(int[] firstPositions) {
        int min = firstPositions[0];
        for (int value : firstPositions) {
            if (value < min) {
                min = value;
            }
        }
        return min;
    }

    private int findMax(int[] lastPositions) {
        int max = lastPositions[0];
        for (int value : lastPositions) {
            if (value > max) {
                max = value;
            }
        }
        return max;
    }

    public void onScrollChanged() {

    }

    public abstract void onScrollPositionsChanged(boolean scrollingDown, int firstItem, int lastItem);


}
