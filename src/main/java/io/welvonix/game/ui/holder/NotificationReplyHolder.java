/*
 * Displays one reply notification as a list row: who replied, when, what they wrote, the comment
 * they replied to, and any images in the reply. onBindItem fills the views from a
 * NotificationContainer. onViewClicked, reached through the binder's listeners, opens the
 * replier's profile or the replied-to comment's thread, using the holder's data field. The
 * constructor sets up the image grid once per holder, and onBindItem resets visibility on every
 * bind because the row is reused for other items.
 */
package io.welvonix.game.ui.holder;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import io.welvonix.game.R;
import io.welvonix.game.libs.image.ImageLoader2;
import io.welvonix.game.model.entity.NotificationContainer;
import io.welvonix.game.ui.adapter.GridCommentImageAdapter;
import io.welvonix.game.ui.base.RV.BaseRVHolder;
import io.welvonix.game.utils.Navigator;
import io.welvonix.game.utils.SensorsTracker;
import io.welvonix.game.utils.TimeUtils;
import io.welvonix.game.weight.HorRecyclerView;

/**
 * 描述：回复通知
 */
public class NotificationReplyHolder extends BaseRVHolder<NotificationContainer> {

    @Bind(R.id.notification_avatar_iv)
    ImageView notificationAvatarIv;
    @Bind(R.id.notification_avatar_fl)
    FrameLayout notificationAvatarFl;
    @Bind(R.id.notification_des_tv)
    TextView notificationDesTv;
    @Bind(R.id.notification_time_tv)
    TextView notificationTimeTv;
    @Bind(R.id.notification_content_tv)
    TextView notificationContentTv;
    @Bind(R.id.notification_order_tv)
    TextView notificationOrderTv;
    @Bind(R.id.notification_content_ll)
    LinearLayout notificationContentLl;
    @Bind(R.id.notification_reply_rv)
    HorRecyclerView notificationReplyRv;


    public NotificationReplyHolder(Context context, ViewGroup parent, RecyclerView.RecycledViewPool simplePool) {
        super(context, parent, R.layout.item_notification_reply);
        // A pool passed in lets the grids of several holders share recycled image views; with null
        // the grid keeps its own pool.
        if (simplePool != null)
            notificationReplyRv.setRecycledViewPool(simplePool);
        // Three columns, so seven images lay out in rows of 3, 3 and 1.
        notificationReplyRv.setLayoutManager(new GridLayoutManager(this.context, 3));
    }

    @Override
    public void onBindItem(NotificationContainer testNotificationData) {
        ImageLoader2.loadCircleImageFade(testNotificationData.notification.creator.avatar_url, notificationAvatarIv);
        notificationDesTv.setText(testNotificationData.notification.creator.name);
        // The value is multiplied by 1000 to give the milliseconds TimeUtils takes. The L suffix
        // makes the product a long, so a large int count is not wrapped.
        notificationTimeTv.setText(TimeUtils.formatRelativeTime(testNotificationData.notification.created_at * 1000L));
        // Hidden first on every bind so that a grid shown for an earlier item does not linger;
        // only the extra_data branch below shows it again.
        notificationReplyRv.setVisibility(View.GONE);

        if (TextUtils.isEmpty(testNotificationData.notification.content)) {
            notificationContentTv.setVisibility(View.GONE);
        } else {
            notificationContentTv.setVisibility(View.VISIBLE);
            notificationContentTv.setText(testNotificationData.notification.content);
        }
        // With no target comment, a fixed notice replaces the quote and the image grid stays
        // hidden.
        if (testNotificationData.notification.target.comment == null) {
            notificationOrderTv.setText("该评论已被删除");
        } else {
            String imgStr = "";
            // The prefix marks a quoted comment that had pictures: two urls and content "nice"
            // give "[图片] nice".
            if (testNotificationData.notification.target.comment.urls != null && testNotificationData.notification.target.comment.urls.size() > 0) {
                imgStr = "[图片] ";
            }
            String content = testNotificationData.notification.target.comment.content;
            notificationOrderTv.setText(imgStr + content);
            // The grid shows only when extra_data, its comment, and that comment's urls and
            // thumbnails are all non-null. An empty list still passes this check.
            if (testNotificationData.notification.extra_data != null &&
                    testNotificationData.notification.extra_data.comment != null &&
                    testNotificationData.notification.extra_data.comment.urls != null &&
                    testNotificationData.notification.extra_data.comment.thumbnails != null) {
                notificationReplyRv.setVisibility(View.VISIBLE);
                notificationReplyRv.setAdapter(
                        new GridCommentImageAdapter(context,
                                testNotificationData.notification.extra_data.comment));
            }
        }
    }

    @OnClick({R.id.notification_avatar_iv,
            R.id.notification_avatar_fl,
            R.id.notification_des_tv,
            R.id.notification_time_tv,
            R.id.notification_content_tv,
            R.id.notification_order_tv,
            R.id.notification_content_ll})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.notification_avatar_iv:
            case R.id.notification_avatar_fl:
            case R.id.notification_des_tv:
            case R.id.notification_time_tv:
                // Avatar, name and time all open the replier's profile and record the page view
                // with the source "notice".
                Navigator.openUserProfile(context, data.notification.creator.id);
                SensorsTracker.trackPvOtherProfile(context, data.notification.creator.id, "notice");
                break;
            case R.id.notification_content_tv:
            case R.id.notification_order_tv:
            case R.id.notification_content_ll:
                // Only a "comment" target navigates, and only while that comment still exists. It
                // opens the root comment of the thread, not the reply itself.
                switch (data.notification.target_type) {
                    case "comment":
                        if (data.notification.target.comment != null) {
                            Navigator.openCommentDetail(context, data.notification.target.comment.root_comment_id);
                        }
                        break;
                    default:
                        break;
                }
                break;
        }
    }
}
