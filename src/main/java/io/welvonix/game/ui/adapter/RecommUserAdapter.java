/*
 * Shows recommended users, building a RecommUserHolder for every row whatever its view type.
 */
package io.welvonix.game.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import io.welvonix.game.ui.base.RV.BaseRVAdapter;
import io.welvonix.game.ui.base.RV.BaseRVHolder;
import io.welvonix.game.ui.holder.RecommUserHolder;

public class RecommUserAdapter extends BaseRVAdapter {

    public RecommUserAdapter(Context context) {
        super(context);
    }

    @Override
    protected BaseRVHolder createHolder(ViewGroup parent, int viewType) {
        return new RecommUserHolder(context, parent);
    }
}
