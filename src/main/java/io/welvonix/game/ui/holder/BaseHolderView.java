package io.welvonix.game.ui.holder;

import android.content.Context;
import android.view.ViewGroup;

import io.welvonix.game.ui.base.RV.BaseRVHolder;

/**
 * A holder that shows one feed: bindFeed keeps the feed as the holder's data, subclasses fill
 * their views from it.
 */
public abstract class BaseHolderView<D> extends BaseRVHolder<D> {

    public BaseHolderView(Context context, ViewGroup parent, int layout) {
        super(context, parent, layout);
    }

    /**
     * Every bind goes through bindFeed. A subclass that overrides it has to call super, or data is
     * not set.
     */
    @Override
    public void onBindItem(D data) {
        bindFeed(data);
    }

    public void bindFeed(D feed) {
        this.data = feed;
    }
}
