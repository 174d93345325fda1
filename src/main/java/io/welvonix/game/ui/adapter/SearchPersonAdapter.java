/*
 * Search adapter that makes every row a PersonHolder, ignoring the view type, while BaseRVAdapter
 * manages the items.
 */
package io.welvonix.game.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import io.welvonix.game.ui.base.RV.BaseRVAdapter;
import io.welvonix.game.ui.base.RV.BaseRVHolder;
import io.welvonix.game.ui.holder.PersonHolder;

public class SearchPersonAdapter extends BaseRVAdapter {

    public SearchPersonAdapter(Context context) {
        super(context);
    }

    @Override
    protected BaseRVHolder createHolder(ViewGroup parent, int viewType) {
        return new PersonHolder(context, parent);
    }
}
