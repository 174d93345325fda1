/*
 * Shows a text-only feed item by inflating the text layout and leaving all binding to the base
 * holder.
 */
package io.welvonix.game.ui.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import io.welvonix.game.R;
import io.welvonix.game.model.entity.FeedInfo;

public class FeedTextHolder extends FeedBaseHolder {
    public FeedTextHolder(Context context, ViewGroup parent, RecyclerView.RecycledViewPool recycledViewPool) {
        super(context, parent, R.layout.item_feed_text, recycledViewPool);
    }

    /**
     * Convenience constructor that passes a null recycled-view pool to the main constructor.
     */
    public FeedTextHolder(Context context, ViewGroup parent) {
        this(context, parent, null);
    }

    @Override
    public void bindFeed(FeedInfo data) {
        super.bindFeed(data);
    }
}
