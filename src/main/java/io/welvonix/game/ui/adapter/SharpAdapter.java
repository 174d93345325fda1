/*
 * Feed adapter that builds SharpHolder rows which all share one RecycledViewPool. RecyclerView
 * attach and detach callbacks go through onHolderAttached and onHolderDetached. These first run
 * the base behaviour, then start or end a SensorsTracker feed timer when the holder is a
 * SharpHolder, so the timer runs while such a row is on screen.
 */
package io.welvonix.game.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import io.welvonix.game.ui.base.RV.BaseRVAdapter;
import io.welvonix.game.ui.base.RV.BaseRVHolder;
import io.welvonix.game.ui.holder.SharpHolder;
import io.welvonix.game.utils.SensorsTracker;

public class SharpAdapter extends BaseRVAdapter {
    /**
     * A single pool is created per adapter and passed to every SharpHolder it creates, so all of
     * them receive the same instance.
     */
    private final RecyclerView.RecycledViewPool recycledViewPool = new RecyclerView.RecycledViewPool();

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        // The cast holds because createHolder only ever returns BaseRVHolder subclasses.
        onHolderAttached((BaseRVHolder) holder);
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        onHolderDetached((BaseRVHolder) holder);
    }

    public SharpAdapter(Context context) {
        super(context);
    }

    @Override
    protected BaseRVHolder createHolder(ViewGroup parent, int viewType) {
        return new SharpHolder(context, parent, recycledViewPool);
    }

    public void onHolderAttached(BaseRVHolder holder) {
        super.onViewAttachedToWindow(holder);
        if (holder instanceof SharpHolder) {
            SensorsTracker.beginTogetherFeedTimer(context);
        }
    }

    /**
     * This mirrors onHolderAttached: the base detach callback runs first, then the timer is ended,
     * but only for SharpHolder rows.
     */
    public void onHolderDetached(BaseRVHolder holder) {
        super.onViewDetachedFromWindow(holder);
        if (holder instanceof SharpHolder) {
            SensorsTracker.endTogetherFeedTimer(context);
        }
    }
}
