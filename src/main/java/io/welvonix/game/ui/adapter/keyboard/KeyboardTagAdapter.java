/*
 * Supplies rows for a list of keyboard tags, creating a TagHolder for each request. BaseRVAdapter
 * stores and binds the items.
 */
package io.welvonix.game.ui.adapter.keyboard;

import android.content.Context;
import android.view.ViewGroup;

import io.welvonix.game.ui.base.RV.BaseRVAdapter;
import io.welvonix.game.ui.base.RV.BaseRVHolder;
import io.welvonix.game.ui.holder.keyboard.TagHolder;

import java.util.List;

public class KeyboardTagAdapter extends BaseRVAdapter {
    public KeyboardTagAdapter(Context context, List items) {
        super(context, items);
    }

    @Override
    protected BaseRVHolder createHolder(ViewGroup parent, int viewType) {
        return new
                TagHolder(context,parent);
    }

}
