/*
 * Shows a notification about a hot comment: the notification text, its relative time, and a
 * preview of the comment or a deleted notice when the comment is gone. Any of five tap targets
 * opens the comment's root thread. This happens only when the comment still exists, judged by the
 * same test the preview uses.
 */
package io.welvonix.game.ui.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import io.welvonix.game.R;
import io.welvonix.game.model.entity.NotificationContainer;
import io.welvonix.game.ui.base.RV.BaseRVHolder;
import io.welvonix.game.utils.Navigator;
import io.welvonix.game.utils.TimeUtils;

public class NotificationHotHolder extends BaseRVHolder<NotificationContainer> {
    @Bind(R.id.notification_des_tv)
    TextView notificationDesTv;
    @Bind(R.id.notification_time_tv)
    TextView notificationTimeTv;
    @Bind(R.id.notification_order_tv)
    TextView notificationOrderTv;

    public NotificationHotHolder(Context context, ViewGroup parent) {
        super(context, parent, R.layout.item_notification_hot_comment);
    }

    @Override
    public void onBindItem(NotificationContainer data) {
        // Concatenating with an empty string turns a null content into the text "null" rather than
        // passing null on.
        notificationDesTv.setText("" + data.notification.content);
        notificationTimeTv.setText(TimeUtils.formatRelativeTime(data.notification.created_at * 1000L));
        // A missing target, a missing comment or an empty comment id all count as deleted;
        // TextUtils.isEmpty treats null and an empty string alike.
        if (data.notification.target == null || data.notification.target.comment == null || TextUtils.isEmpty(data.notification.target.comment.id)) {
            notificationOrderTv.setText("该评论已被删除");
        } else {
            String nortice = "";
            // A non-empty urls list adds the image prefix, and then the comment text follows, or a
            // fallback word when the text is empty. For example, two urls with content "hi" give
            // the prefix plus "hi", while no urls and empty content give only the fallback word.
            if (null !=data.notification.target.comment.urls &&  data.notification.target.comment.urls.size() >0){
                nortice = "[图片] ";
            }
            if(TextUtils.isEmpty(data.notification.target.comment.content)){
                nortice = nortice+"消息";
            }else {
                nortice = nortice+data.notification.target.comment.content;
            }
            notificationOrderTv.setText(nortice);
        }
    }

    @OnClick({R.id.notification_des_tv, R.id.notification_time_tv, R.id.notification_pos_1_ll, R.id.notification_pos_2_ll, R.id.notification_order_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.notification_des_tv:
            case R.id.notification_time_tv:
            case R.id.notification_pos_1_ll:
            case R.id.notification_pos_2_ll:
            case R.id.notification_order_tv:
                // This is the same deletion test as in onBindItem, so taps on a deleted comment's
                // row do nothing. Navigation uses root_comment_id, not the comment's own id.
                if (data.notification.target != null && data.notification.target.comment != null && !TextUtils.isEmpty(data.notification.target.comment.id)) {
                    Navigator.openComment(context, data.notification.target.comment.root_comment_id);
                }
                break;
        }
    }
}
