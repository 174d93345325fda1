/*
 * Fills one row for a notification that points at a post, and opens that post on tap. onBindItem
 * shows the notification's own content text and relative time. When the post is present it also
 * shows the post's text and a cover whose video icon depends on post_type; a missing post shows
 * the deleted-feed string instead. onViewClicked treats all eight bound views alike and opens the
 * post under the same presence check, so a deleted post's row does nothing.
 */
package io.welvonix.game.ui.holder;

import android.content.Context;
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
import io.welvonix.game.app.GameApp;
import io.welvonix.game.libs.image.ImageLoader2;
import io.welvonix.game.model.entity.NotificationContainer;
import io.welvonix.game.ui.base.RV.BaseRVHolder;
import io.welvonix.game.utils.Navigator;
import io.welvonix.game.utils.TimeUtils;

public class NotificationRecommendHolder extends BaseRVHolder<NotificationContainer> {

    @Bind(R.id.notification_des_tv)
    TextView notificationDesTv;
    @Bind(R.id.notification_time_tv)
    TextView notificationTimeTv;
    @Bind(R.id.notification_pos_1_ll)
    LinearLayout notificationPos1Ll;
    @Bind(R.id.notification_order_iv)
    ImageView notificationOrderIv;
    @Bind(R.id.notification_order_tv)
    TextView notificationOrderTv;
    @Bind(R.id.notification_pos_2_ll)
    LinearLayout notificationPos2Ll;
    @Bind(R.id.notification_voide_iv)
    ImageView notificationVoideIv;
    @Bind(R.id.notification_order_ll)
    FrameLayout notificationOrderLl;

    public NotificationRecommendHolder(Context context, ViewGroup parent) {
        super(context, parent, R.layout.item_notification_recommend);
    }

    @Override
    public void onBindItem(NotificationContainer model) {
        notificationDesTv.setText(model.notification.content);
        // created_at is treated as seconds and multiplied by 1000L into milliseconds before
        // formatting as relative time, e.g. 60 becomes 60000.
        notificationTimeTv.setText(TimeUtils.formatRelativeTime(model.notification.created_at * 1000L));
        // A post counts as present only when target, target.post and a non-empty post id all
        // exist.
        if (model.notification.target != null && model.notification.target.post != null && !TextUtils.isEmpty(model.notification.target.post.id)) {
            notificationOrderLl.setVisibility(View.VISIBLE);
            notificationOrderTv.setText(model.notification.target.post.content.text);
            // Types 1 and 2 both load the cover into notificationOrderIv and differ only in the
            // video icon, hidden for 1 and shown for 2. Type 3 and any other value hide the whole
            // frame, though the post text set above still shows.
            switch (model.notification.target.post.post_type) {
                case 1:
                    notificationOrderLl.setVisibility(View.VISIBLE);
                    notificationVoideIv.setVisibility(View.GONE);
                    ImageLoader2.loadImageWithContext(context, model.notification.target.post.content.cover_url, notificationOrderIv);
                    break;
                case 2:
                    notificationOrderLl.setVisibility(View.VISIBLE);
                    notificationVoideIv.setVisibility(View.VISIBLE);
                    ImageLoader2.loadImageWithContext(context, model.notification.target.post.content.cover_url, notificationOrderIv);
                    break;
                case 3:
                    notificationOrderLl.setVisibility(View.GONE);
                    break;
                default:
                    notificationOrderLl.setVisibility(View.GONE);
                    break;
            }
        } else {
            // With no post the frame is hidden and only the deleted-feed text remains.
            notificationOrderTv.setText(GameApp.getStringById(R.string.delete_feed));
            notificationOrderLl.setVisibility(View.GONE);
        }

    }

    @OnClick({R.id.notification_pos_1_ll, R.id.notification_order_iv, R.id.notification_order_tv, R.id.notification_pos_2_ll, R.id.notification_voide_iv, R.id.notification_order_ll, R.id.notification_des_tv, R.id.notification_time_tv})
    public void onViewClicked(View view) {
        // Every listed id falls through to one case, so which view was tapped does not change the
        // result.
        switch (view.getId()) {
            case R.id.notification_pos_1_ll:
            case R.id.notification_order_iv:
            case R.id.notification_order_tv:
            case R.id.notification_pos_2_ll:
            case R.id.notification_voide_iv:
            case R.id.notification_order_ll:
            case R.id.notification_des_tv:
            case R.id.notification_time_tv:
                // Reads the inherited data item and repeats the presence check from onBindItem
                // before opening the post.
                if (data.notification.target != null && data.notification.target.post != null && !TextUtils.isEmpty(data.notification.target.post.id)) {
                    Navigator.openPost(context, data.notification.target.post);
                }
                break;
        }
    }


}
