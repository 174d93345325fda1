/*
 * Shows recommendations, building a RecommendHolder for every row whatever its view type; items
 * come from the base adapter, optionally passed in at construction.
 */
package io.welvonix.game.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import io.welvonix.game.ui.base.RV.BaseModel;
import io.welvonix.game.ui.base.RV.BaseRVAdapter;
import io.welvonix.game.ui.base.RV.BaseRVHolder;
import io.welvonix.game.ui.holder.RecommendHolder;

import java.util.List;

public class RecommendAdapter extends BaseRVAdapter {

    public RecommendAdapter(Context context) {
        super(context);
    }

    public RecommendAdapter(Context context, List<BaseModel> items) {
        super(context, items);
    }

    @Override
    protected BaseRVHolder createHolder(ViewGroup parent, int viewType) {
        return new RecommendHolder(context, parent);
    }
}
