package io.welvonix.game.ui.holder;

import android.content.Context;
import android.view.ViewGroup;

import io.welvonix.game.R;
import io.welvonix.game.model.entity.FeedInfo;
import io.welvonix.game.model.event.TabRefreshEvent;
import io.welvonix.game.ui.base.RV.BaseRVHolder;

import org.greenrobot.eventbus.EventBus;

/**
 * The "last seen here" marker row of a feed list; a tap asks the marker's tab to refresh.
 */
public class FeedPositionHolder extends BaseRVHolder<FeedInfo> {

    public FeedPositionHolder(Context context, ViewGroup parent) {
        super(context, parent, R.layout.item_last_see);
    }

    @Override
    public void onBindItem(FeedInfo feed) {
        // The listener reads the feed bound at this bind. A rebind replaces the listener, so a
        // recycled row posts its latest tab id.
        itemView.setOnClickListener(v -> {
            TabRefreshEvent event = new TabRefreshEvent();
            // FeedListFragment refreshes the page whose channel id equals this code.
            event.setChannelCode(feed._tab_id);
            EventBus.getDefault().post(event);
        });
    }
}
