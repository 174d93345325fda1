/*
 * Supplies the rows of a second-level category list. It creates one CategoryHolder for each
 * view-holder request, and BaseRVAdapter stores and binds the items.
 */
package io.welvonix.game.ui.adapter.keyboard;

import android.content.Context;
import android.view.ViewGroup;

import io.welvonix.game.ui.base.RV.BaseRVAdapter;
import io.welvonix.game.ui.base.RV.BaseRVHolder;
import io.welvonix.game.ui.holder.keyboard.CategoryHolder;

import java.util.List;

/**
 * 我的字库 二级分类适配器
 */

public class CategoryAdapter extends BaseRVAdapter {

    public CategoryAdapter(Context context, List items) {
        super(context, items);
    }

    @Override
    protected BaseRVHolder createHolder(ViewGroup parent, int viewType) {
        // Holders get the context passed to the constructor, not the parent view's context.
        return new CategoryHolder(context, parent);
    }
}
