package io.welvonix.game.ui.base.RV;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import java.util.List;

public class RecycleViewFeedSmoothHelper extends RecycleViewFeedHelper {
    public RecycleViewFeedSmoothHelper(Context context,
                                       RecyclerView recyclerView,
                                       BaseRVAdapter adapter,
                                       RecyclerView.LayoutManager layoutManager,
                                       SwipeRefreshLayout refreshLayout,
                                       FeedListener listener) {
        super(context, recyclerView, adapter, layoutManager, refreshLayout, listener);
    }

    @Override
    public void appendData(List data) {
        finishLoadMore(false);
        footer.setState(footerState);
        if ((data != null) && (adapter.getItemCount() == 0)) {
            adapter.addFooter(footer);
        }
        // Start position taken after the footer is added and before the append: the footer's
        // slot, where appendItems puts the new rows.
        int position = adapter.getItemCount() - 1;
        adapter.appendItems(data);
        // Null data inserts nothing, as in the base version.
        if (data != null) {
            adapter.notifyItemRangeInserted(position, data.size());
        }
    }
}
