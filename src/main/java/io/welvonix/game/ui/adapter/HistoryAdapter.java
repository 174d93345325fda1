/*
 * Supplies HistoryHolder rows to a BaseRVAdapter. The base class holds the item list, and this
 * adapter only decides which holder type to create.
 */
package io.welvonix.game.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import io.welvonix.game.ui.base.RV.BaseRVAdapter;
import io.welvonix.game.ui.base.RV.BaseRVHolder;
import io.welvonix.game.ui.holder.HistoryHolder;

/**
 * 历史记录列表
 */
public class HistoryAdapter extends BaseRVAdapter {
    public HistoryAdapter(Context context) {
        super(context);
    }

    @Override
    protected BaseRVHolder createHolder(ViewGroup parent, int viewType) {
        // Every view type gets the same holder, so all rows share one layout.
        return new HistoryHolder(context, parent);
    }
}
