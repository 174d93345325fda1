/*
 * Draws a section header in the notification list, choosing between two labels from the item's
 * _itemType. The layout passed to BaseRVHolder is item_message_header, and its ViewBinder fills
 * the text view.
 */
package io.welvonix.game.ui.holder;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;

import io.welvonix.game.R;
import io.welvonix.game.model.entity.NotificationContainer;
import io.welvonix.game.ui.base.RV.BaseRVHolder;

public class NotificationHeaderHolder extends BaseRVHolder<NotificationContainer> {
    @Bind(R.id.notification_header_tv)
    TextView notificationHeaderTv;

    public NotificationHeaderHolder(Context context, ViewGroup parent) {
        super(context, parent, R.layout.item_message_header);
    }

    @Override
    public void onBindItem(NotificationContainer data) {
        // item type 1 heads the section of new notifications
        if (data._itemType == 1) {
            notificationHeaderTv.setText("最新");
        } else {
            // Every _itemType other than 1 gets this second label, not one specific other value.
            notificationHeaderTv.setText("已读");
        }
    }
}
