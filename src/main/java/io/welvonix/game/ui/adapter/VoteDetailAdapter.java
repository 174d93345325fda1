package io.welvonix.game.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import io.welvonix.game.ui.base.RV.BaseRVAdapter;
import io.welvonix.game.ui.base.RV.BaseRVHolder;
import io.welvonix.game.ui.holder.VoteDetailHolder;

/**
 * Supplies VoteDetailHolder for every row regardless of view type.
 */
public class VoteDetailAdapter extends BaseRVAdapter {


    public VoteDetailAdapter(Context context) {
        super(context);
    }


    @Override
    protected BaseRVHolder createHolder(ViewGroup parent, int viewType) {
        // context is the field kept by BaseRVAdapter.
        return new VoteDetailHolder(context, parent);
    }


}
