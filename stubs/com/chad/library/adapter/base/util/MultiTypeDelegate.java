// Stand-in for BaseRecyclerViewAdapterHelper 2.x (not served by any registry): MultiTypeDelegate, which maps each
// item to a view type and each view type to its layout.
package com.chad.library.adapter.base.util;

import android.util.SparseIntArray;

import java.util.List;

public abstract class MultiTypeDelegate<T> {
    private final SparseIntArray layouts = new SparseIntArray();

    protected abstract int getItemType(T t);

    public final int getDefItemViewType(List<T> data, int position) {
        T item = data.get(position);
        return item != null ? getItemType(item) : 0;
    }

    public MultiTypeDelegate registerItemType(int type, int layoutResId) {
        layouts.put(type, layoutResId);
        return this;
    }

    public final int getLayoutId(int viewType) {
        int layout = layouts.get(viewType, -1);
        if (layout == -1) {
            throw new IllegalArgumentException("no layout registered for item type " + viewType);
        }
        return layout;
    }
}
