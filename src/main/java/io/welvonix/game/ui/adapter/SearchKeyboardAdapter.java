/*
 * Search keyboard adapter where every row is a SearchKeyboardHolder, whatever the view type. Item
 * storage and binding come from BaseRVAdapter, and each holder takes its context from the parent
 * view.
 */
package io.welvonix.game.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import io.welvonix.game.ui.base.RV.BaseRVAdapter;
import io.welvonix.game.ui.base.RV.BaseRVHolder;
import io.welvonix.game.ui.holder.SearchKeyboardHolder;

public class SearchKeyboardAdapter extends BaseRVAdapter {

    public SearchKeyboardAdapter(Context context) {
        super(context);
    }

    @Override
    protected BaseRVHolder createHolder(ViewGroup parent, int viewType) {
        return new SearchKeyboardHolder(parent.getContext(), parent);
    }
}
