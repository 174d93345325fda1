/*
 * Recycler adapter for a block list whose every row, whatever its item or view type, is built as a
 * BlackListHolder with the base adapter's context.
 */
package io.welvonix.game.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import io.welvonix.game.ui.base.RV.BaseRVAdapter;
import io.welvonix.game.ui.base.RV.BaseRVHolder;
import io.welvonix.game.ui.holder.BlackListHolder;

public class BlackListAdapter extends BaseRVAdapter {
    public BlackListAdapter(Context context) {
        super(context);
    }

    @Override
    protected BaseRVHolder createHolder(ViewGroup parent, int viewType) {
        return new BlackListHolder(context, parent);
    }
}
