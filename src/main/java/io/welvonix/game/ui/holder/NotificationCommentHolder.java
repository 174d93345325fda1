/*
 * Renders a notification about a comment on a post as a list row. The row shows the commenter's
 * avatar, name and relative time, the comment text, a preview of the post and any images attached
 * to the comment. onBindItem reads everything from the NotificationContainer, choosing the preview
 * by post_type and falling back to a deleted message when the post is null. onViewClicked reads
 * the inherited data field and opens either the commenter's profile, with a tracking call, or the
 * comment's detail screen.
 */
package io.welvonix.game.ui.holder;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import io.welvonix.game.R;
import io.welvonix.game.app.GameApp;
import io.welvonix.game.libs.image.ImageLoader2;
import io.welvonix.game.model.entity.NotificationContainer;
import io.welvonix.game.ui.adapter.GridCommentImageAdapter;
import io.welvonix.game.ui.base.RV.BaseRVHolder;
import io.welvonix.game.utils.Navigator;
import io.welvonix.game.utils.SensorsTracker;
import io.welvonix.game.utils.StringUtils2;
import io.welvonix.game.utils.TimeUtils;
import io.welvonix.game.weight.HorRecyclerView;

public class NotificationCommentHolder extends BaseRVHolder<NotificationContainer> {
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
    @Bind(R.id.notification_order_iv)
    ImageView notificationOrderIv;
    @Bind(R.id.notification_order_tv)
    TextView notificationOrderTv;
    @Bind(R.id.notification_content_ll)
    LinearLayout notificationContentLl;
    @Bind(R.id.notification_video_iv)
    ImageView notificationVideoIv;
    @Bind(R.id.notification_reply_rv)
    HorRecyclerView notificationReplyRv;
    @Bind(R.id.notification_flag_fl)
    FrameLayout notificationFlagFl;


    /**
     * Unlike the reply holder, this holder sets the three-column grid layout manager once, here,
     * and reuses it across binds; only the adapter changes.
     */
    public NotificationCommentHolder(Context context, ViewGroup parent, RecyclerView.RecycledViewPool recyclerViewPool) {
        super(context, parent, R.layout.item_notification_comment);
        if (recyclerViewPool != null) {
            // Sharing a pool across rows lets the grid in each row reuse cached image views.
            notificationReplyRv.setRecycledViewPool(recyclerViewPool);
        }
        notificationReplyRv.setLayoutManager(new GridLayoutManager(context, 3));
    }

    @Override
    public void onBindItem(NotificationContainer bean) {
        ImageLoader2.loadCircleImageFade(bean.notification.creator.avatar_url, notificationAvatarIv);
        notificationDesTv.setText(bean.notification.creator.name);
        // Seconds are turned into milliseconds; the long literal keeps the product from
        // overflowing int.
        notificationTimeTv.setText(TimeUtils.formatRelativeTime(bean.notification.created_at * 1000L));
        // Blank comment text hides the view rather than leaving an empty line.
        if (StringUtils2.isBlank(bean.notification.content)) {
            notificationContentTv.setVisibility(View.GONE);
        } else {
            notificationContentTv.setVisibility(View.VISIBLE);
            notificationContentTv.setText(bean.notification.content);
        }
        // The grid is reset before every bind so a recycled row drops the previous item's images;
        // only the nested checks below show it again.
        notificationReplyRv.setVisibility(View.GONE);
        // A null post means the commented post is gone. A fixed message replaces its text, the
        // cover frame is hidden and no comment images are shown.
        if (bean.notification.target.post == null) {
            notificationOrderTv.setText(GameApp.getStringById(R.string.delete_feed));
            notificationFlagFl.setVisibility(View.GONE);
        } else {
            // The frame is shown first, then hidden again by type 3 and by unknown values.
            notificationFlagFl.setVisibility(View.VISIBLE);
            notificationOrderTv.setText(bean.notification.target.post.content.text);
            // Type 1 shows the cover without the badge, and type 2 shows it with the badge. Any
            // other value hides the whole cover frame and leaves the badge's visibility untouched,
            // which does not matter inside the hidden frame.
            switch (bean.notification.target.post.post_type) {
                case 1:
                    notificationFlagFl.setVisibility(View.VISIBLE);
                    notificationVideoIv.setVisibility(View.GONE);
                    ImageLoader2.loadImageWithContext(context, bean.notification.target.post.content.cover_url, notificationOrderIv);
                    break;
                case 2:
                    // Same cover as type 1, with the video badge shown
                    notificationFlagFl.setVisibility(View.VISIBLE);
                    notificationVideoIv.setVisibility(View.VISIBLE);
                    ImageLoader2.loadImageWithContext(context, bean.notification.target.post.content.cover_url, notificationOrderIv);
                    break;
                case 3:
                    notificationFlagFl.setVisibility(View.GONE);
                    break;
                default:
                    notificationFlagFl.setVisibility(View.GONE);
                    break;
            }
            // The grid is shown only when all four checks pass: extra_data and its comment are
            // non-null, and both urls and thumbnails are non-empty. For example, two urls with
            // zero thumbnails leave it hidden.
            if (null != bean.notification.extra_data && bean.notification.extra_data.comment != null) {
                if (bean.notification.extra_data.comment.urls != null && bean.notification.extra_data.comment.urls.size() > 0) {
                    if (null != bean.notification.extra_data.comment.thumbnails && bean.notification.extra_data.comment.thumbnails.size() > 0) {
                        notificationReplyRv.setVisibility(View.VISIBLE);
                        // A fresh adapter on each bind replaces whatever the recycled row showed
                        // before.
                        GridCommentImageAdapter adapter = new GridCommentImageAdapter(context, bean.notification.extra_data.comment);
                        notificationReplyRv.setAdapter(adapter);
                    }
                }
            }
        }
    }

    /**
     * The id list leaves out the badge, grid and flag views, matching the binder, which attaches
     * no listener to them.
     */
    @OnClick({R.id.notification_avatar_iv, R.id.notification_avatar_fl, R.id.notification_des_tv, R.id.notification_time_tv,
            R.id.notification_order_iv, R.id.notification_order_tv, R.id.notification_content_ll, R.id.notification_content_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.notification_avatar_iv:
            case R.id.notification_avatar_fl:
            case R.id.notification_des_tv:
            case R.id.notification_time_tv:
                // Opening a profile is paired with a tracking call tagged with a fixed source
                // label.
                Navigator.openUserProfile(context, data.notification.creator.id);
                SensorsTracker.trackPvOtherProfile(context, data.notification.creator.id, "notice");
                break;
            case R.id.notification_order_iv:
            case R.id.notification_order_tv:
            case R.id.notification_content_ll:
            case R.id.notification_content_tv:
                // Opens the comment by its own id, read from extra_data when it and its comment exist.
                if (data.notification.extra_data != null && data.notification.extra_data.comment != null) {
                    Navigator.openCommentDetail(context, data.notification.extra_data.comment.id);
                }
                break;
        }
    }
}
