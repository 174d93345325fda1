package io.welvonix.game.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import io.welvonix.game.ui.base.RV.BaseRVAdapter;
import io.welvonix.game.ui.base.RV.BaseRVHolder;
import io.welvonix.game.ui.holder.VoteListHolder;

/**
 * Supplies VoteListHolder for every row; viewType is ignored.
 */
public class VoteListAdapter extends BaseRVAdapter {


    public VoteListAdapter(Context context) {
        super(context);
    }


    @Override
    protected BaseRVHolder createHolder(ViewGroup parent, int viewType) {
        return new VoteListHolder(context, parent);
    }


}
