/*
 * RecyclerView adapter that builds every row as a TagListHolder; list storage and binding come
 * from BaseRVAdapter, which either constructor fills through super.
 */
package io.welvonix.game.ui.adapter.keyboard;

import android.content.Context;
import android.view.ViewGroup;

import io.welvonix.game.ui.base.RV.BaseModel;
import io.welvonix.game.ui.base.RV.BaseRVAdapter;
import io.welvonix.game.ui.base.RV.BaseRVHolder;
import io.welvonix.game.ui.holder.keyboard.TagListHolder;

import java.util.List;

public class TagAdapter extends BaseRVAdapter {
    public TagAdapter(Context context) {
        super(context);
    }

    public TagAdapter(Context context, List<BaseModel> items) {
        super(context, items);
    }

    @Override
    protected BaseRVHolder createHolder(ViewGroup parent, int viewType) {
        return new TagListHolder(context, parent);
    }
}
