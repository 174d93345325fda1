/*
 * Fills one notification row reporting a praise on a comment or post, and routes taps on it.
 * onBindItem shows the creator's avatar, name and relative time, then chooses by target_type how
 * to show the praised item: comment text, a post cover with an optional video icon, or a
 * deleted-item text when the target or its id is missing. onViewClicked sends taps on the creator
 * views to that user's profile and taps on the content views to the post or comment. It uses the
 * same null and empty-id checks, so a deleted target opens nothing. The views arrive through
 * NotificationPraiseHolder$$ViewBinder, whose ids must match the @Bind and @OnClick ids here.
 */
package io.welvonix.game.ui.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import io.welvonix.game.R;
import io.welvonix.game.app.GameApp;
import io.welvonix.game.libs.image.ImageLoader2;
import io.welvonix.game.model.entity.NotificationContainer;
import io.welvonix.game.ui.base.RV.BaseRVHolder;
import io.welvonix.game.utils.Navigator;
import io.welvonix.game.utils.SensorsTracker;
import io.welvonix.game.utils.TimeUtils;

public class NotificationPraiseHolder extends BaseRVHolder<NotificationContainer> {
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
    @Bind(R.id.notification_comment_tv)
    TextView notificationCommentTv;
    @Bind(R.id.notification_video_iv)
    ImageView notificationVideoIv;
    @Bind(R.id.notification_order_fl)
    FrameLayout notificationOrderFl;

    /**
     * Passes item_notification_praise to the base holder as the row layout; that layout must
     * contain every id bound above.
     */
    public NotificationPraiseHolder(Context context, ViewGroup parent) {
        super(context, parent, R.layout.item_notification_praise);
    }

    @Override
    public void onBindItem(NotificationContainer model) {
        ImageLoader2.loadCircleImageFade(model.notification.creator.avatar_url, notificationAvatarIv);
        notificationDesTv.setText(model.notification.creator.name);
        // created_at is treated as seconds and scaled to milliseconds before formatting, e.g. 90
        // becomes 90000. The 1000L literal keeps the multiplication in long arithmetic.
        notificationTimeTv.setText(TimeUtils.formatRelativeTime(model.notification.created_at * 1000L));
        // Switching on a String throws NullPointerException when target_type is null, and any
        // value other than comment or post falls to default. Each branch sets only some views'
        // visibility, so the views it leaves alone keep whatever state an earlier bind gave them.
        switch (model.notification.target_type) {
            case "comment":
                notificationCommentTv.setVisibility(View.VISIBLE);
                notificationOrderFl.setVisibility(View.GONE);
                // A comment counts as present only when target, target.comment and a non-empty
                // comment id all exist; otherwise the row shows the deleted-comment text.
                if (model.notification.target != null && model.notification.target.comment != null && !TextUtils.isEmpty(model.notification.target.comment.id)) {
                    String content = "";
                    // The text starts empty, gets the fixed prefix when the comment has at least
                    // one url, then gets the comment's own text. For example, urls of size 2 plus
                    // content "nice" give the prefix followed by nice, while no urls and empty
                    // content leave an empty string.
                    if (model.notification.target.comment.urls != null && model.notification.target.comment.urls.size() > 0) {
                        content = content + "[图片]";
                    }
                    if (!TextUtils.isEmpty(model.notification.target.comment.content)) {
                        content = content + model.notification.target.comment.content;
                    }
                    notificationOrderTv.setText(content);
                } else {
                    notificationOrderFl.setVisibility(View.GONE);
                    notificationOrderTv.setText("该评论已被删除");
                }

                break;
            case "post":
                notificationCommentTv.setVisibility(View.GONE);
                if (model.notification.target != null && model.notification.target.post != null && !TextUtils.isEmpty(model.notification.target.post.id)) {
                    notificationOrderFl.setVisibility(View.GONE);
                    // post_type 2 shows the cover plus the video icon, 1 shows the cover alone,
                    // and any other type hides the frame so no image is loaded. The post text
                    // below is set for every type.
                    if (model.notification.target.post.post_type == 2) {
                        notificationOrderFl.setVisibility(View.VISIBLE);
                        notificationVideoIv.setVisibility(View.VISIBLE);
                        ImageLoader2.loadImageWithContext(context, model.notification.target.post.content.cover_url, notificationOrderIv);
                    } else if (model.notification.target.post.post_type == 1) {
                        notificationOrderFl.setVisibility(View.VISIBLE);
                        notificationVideoIv.setVisibility(View.GONE);
                        ImageLoader2.loadImageWithContext(context, model.notification.target.post.content.cover_url, notificationOrderIv);
                    } else {
                        notificationOrderFl.setVisibility(View.GONE);
                    }
                    notificationOrderTv.setText(model.notification.target.post.content.text);
                    // With a live post, commentTv ends INVISIBLE rather than GONE, so it keeps its
                    // layout space. The deleted branch leaves it GONE from the start of the case.
                    notificationCommentTv.setVisibility(View.INVISIBLE);
                } else {
                    notificationOrderFl.setVisibility(View.GONE);
                    notificationOrderTv.setText(GameApp.getStringById(R.string.delete_feed));
                }
                break;
            default:
                // Unknown target types get a fixed placeholder text and hide the order image.
                notificationOrderTv.setText("消息");
                notificationOrderIv.setVisibility(View.GONE);
                break;
        }

    }

    @OnClick({R.id.notification_avatar_iv, R.id.notification_avatar_fl, R.id.notification_des_tv, R.id.notification_time_tv, R.id.notification_content_fl, R.id.notification_content_tv, R.id.notification_order_iv, R.id.notification_order_tv})
    public void onViewClicked(View view) {
        // Both groups read data, the inherited current item, rather than a captured model, so a
        // click acts on whichever item was bound last.
        switch (view.getId()) {
            case R.id.notification_avatar_iv:
            case R.id.notification_avatar_fl:
            case R.id.notification_des_tv:
            case R.id.notification_time_tv:
                // Opens the creator's profile and records the view with source "notice"; the four
                // creator views share this path.
                Navigator.openUserProfile(context, data.notification.creator.id);
                SensorsTracker.trackPvOtherProfile(context, data.notification.creator.id, "notice");

                break;

            case R.id.notification_content_fl:
            case R.id.notification_content_tv:
            case R.id.notification_order_iv:
            case R.id.notification_order_tv:
                // Re-checks the same conditions as onBindItem, so a deleted post or comment does
                // nothing. A target_type other than post or comment is ignored, and a null one
                // throws in this String switch.
                switch (data.notification.target_type) {
                    case "post":
                        if (data.notification.target != null && data.notification.target.post != null && !TextUtils.isEmpty(data.notification.target.post.id)) {
                            Navigator.openPost(context, data.notification.target.post);
                        }
                        break;
                    case "comment":
                        if (data.notification.target != null && data.notification.target.comment != null && !TextUtils.isEmpty(data.notification.target.comment.id)) {
                            // Opens the thread by root_comment_id, not by the praised comment's
                            // own id, which is only used for the existence check.
                            Navigator.openComment(context,data.notification.target.comment.root_comment_id);
                        }
                        break;
                }

                break;
        }
    }
}
