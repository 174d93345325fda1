/*
 * Fills one row of the user's own comments. The row shows the commenter's avatar, name, relative
 * time and text, plus a preview of the post the comment was made on, and the preview's layout
 * depends on post_type. Taps on the avatar, name or time open the user's profile, while taps on
 * the content or preview open the post detail. The delete icon asks for confirmation, calls the
 * deleteComment API, and on success posts a DeleteEvent on EventBus, leaving removal of the row to
 * whoever receives it. The constructor uses notificationReplyRv right after super returns, so the
 * views must already be bound by then.
 */
package io.welvonix.game.ui.holder;

import android.content.Context;
import android.support.v7.app.AlertDialog;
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
import io.welvonix.game.api.ApiSubscriber;
import io.welvonix.game.api.HttpException;
import io.welvonix.game.api.RetrofitClient;
import io.welvonix.game.app.GameApp;
import io.welvonix.game.libs.image.ImageLoader2;
import io.welvonix.game.model.entity.Comment;
import io.welvonix.game.model.event.DeleteEvent;
import io.welvonix.game.ui.adapter.GridCommentImageAdapter;
import io.welvonix.game.ui.base.RV.BaseRVHolder;
import io.welvonix.game.utils.Navigator;
import io.welvonix.game.utils.SensorsTracker;
import io.welvonix.game.utils.StringUtils2;
import io.welvonix.game.utils.TimeUtils;
import io.welvonix.game.utils.UiUtils;
import io.welvonix.game.weight.HorRecyclerView;

import okhttp3.ResponseBody;

public class MineCommentFeedHolder extends BaseRVHolder<Comment> {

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
    @Bind(R.id.notification_reply_rv)
    HorRecyclerView notificationReplyRv;
    @Bind(R.id.notification_order_iv)
    ImageView notificationOrderIv;
    @Bind(R.id.notification_video_iv)
    ImageView notificationVideoIv;
    @Bind(R.id.notification_order_tv)
    TextView notificationOrderTv;
    @Bind(R.id.notification_content_ll)
    LinearLayout notificationContentLl;
    @Bind(R.id.notification_flag_fl)
    FrameLayout notificationFlagFl;
    @Bind(R.id.notification_pos_ll)
    LinearLayout notificationPosLl;
    @Bind(R.id.delete_iv)
    ImageView deleteIV;

    /**
     * Passes a null pool, so the reply grid keeps its own default RecycledViewPool.
     */
    public MineCommentFeedHolder(Context context, ViewGroup parent) {
        this(context, parent, null);
    }

    public MineCommentFeedHolder(Context context, ViewGroup parent, RecyclerView.RecycledViewPool pool) {
        super(context, parent, R.layout.item_notification_comment);
        // A pool shared by many rows lets the image cells of one row's grid be reused by
        // another's.
        if (pool != null) {
            notificationReplyRv.setRecycledViewPool(pool);
        }
    }

    @Override
    public void onBindItem(Comment data) {
        // Rows are recycled, so the delete icon is made visible again on every bind.
        deleteIV.setVisibility(View.VISIBLE);
        ImageLoader2.loadCircleImageFade(data.user.avatar_url, notificationAvatarIv);
        // Concatenating with "" always produces a String, so a null name shows as the text null
        // instead of failing.
        notificationDesTv.setText("" + data.user.name);
        // created_at is treated as seconds. The long literal keeps the product in long arithmetic:
        // 1,700,000,000 × 1000 is 1.7e12, far beyond the int limit of 2,147,483,647.
        notificationTimeTv.setText(TimeUtils.formatRelativeTime(data.created_at * 1000L));
        // Blank content hides the text view entirely, and any other content is shown trimmed.
        if (StringUtils2.isBlank(data.content)) {
            notificationContentTv.setVisibility(View.GONE);
        } else {
            notificationContentTv.setVisibility(View.VISIBLE);
            notificationContentTv.setText(StringUtils2.trimOrEmpty(data.content));
        }

        // The null check comes first, so the id is read only when post exists. A missing post or
        // an empty id marks the post as deleted: the preview frame is hidden and the delete_feed
        // string is shown.
        if (data.patch_target.post == null || TextUtils.isEmpty(data.patch_target.post.id)) {//说明被删除了
            notificationFlagFl.setVisibility(View.GONE);
            notificationOrderTv.setText(GameApp.getStringById(R.string.delete_feed));
        } else {
            notificationFlagFl.setVisibility(View.VISIBLE);
            // Type 1 shows the cover and optional image grid, 2 shows the cover with the video
            // icon, 3 shows text only, and any other value hides all preview media.
            switch (data.patch_target.post.post_type) {
                case 1: { // image post
                    notificationVideoIv.setVisibility(View.GONE);
                    notificationOrderIv.setVisibility(View.VISIBLE);
                    ImageLoader2.loadImageWithContext(context, data.patch_target.post.content.cover_url, notificationOrderIv);
                    notificationOrderTv.setText(data.patch_target.post.content.text);
                    // The grid appears only when both thumbnails and urls are non-null. Each bind
                    // builds a new three-column GridLayoutManager and a new adapter that receives
                    // the holder's data field.
                    if (data.thumbnails == null || data.urls == null) {
                        notificationReplyRv.setVisibility(View.GONE);
                    } else {
                        notificationReplyRv.setVisibility(View.VISIBLE);
                        GridLayoutManager layoutManager = new GridLayoutManager(context, 3);
                        notificationReplyRv.setLayoutManager(layoutManager);
                        GridCommentImageAdapter adapter = new GridCommentImageAdapter(context, this.data);
                        notificationReplyRv.setAdapter(adapter);
                    }
                    break;
                }
                case 2: { // video post
                    notificationReplyRv.setVisibility(View.GONE);
                    notificationVideoIv.setVisibility(View.VISIBLE);
                    notificationOrderIv.setVisibility(View.VISIBLE);
                    ImageLoader2.loadImageWithContext(context, data.patch_target.post.content.cover_url, notificationOrderIv);
                    notificationOrderTv.setText(data.patch_target.post.content.text);
                    break;
                }
                case 3: { // text-only post
                    notificationReplyRv.setVisibility(View.GONE);
                    notificationOrderIv.setVisibility(View.GONE);
                    notificationVideoIv.setVisibility(View.GONE);
                    notificationOrderTv.setText(data.patch_target.post.content.text);
                    break;
                }
                // An unknown type leaves notificationOrderTv with whatever text it had before.
                default: {
                    notificationReplyRv.setVisibility(View.GONE);
                    notificationOrderIv.setVisibility(View.GONE);
                    notificationVideoIv.setVisibility(View.GONE);
                    break;
                }
            }
        }
    }

    /**
     * Eleven ids are routed here. notification_flag_fl and notification_pos_ll are left out and
     * have no handler.
     */
    @OnClick({R.id.notification_avatar_fl, R.id.notification_avatar_iv, R.id.notification_reply_rv,
            R.id.notification_video_iv, R.id.notification_des_tv,
            R.id.notification_time_tv, R.id.notification_order_iv, R.id.notification_order_tv,
            R.id.notification_content_tv, R.id.notification_content_ll, R.id.delete_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.delete_iv: {
                // The positive button runs deleteComment. The negative lambda is empty, so that
                // button only closes the dialog.
                new AlertDialog.Builder(context)
                        .setTitle(GameApp.getStringById(R.string.delete_comment))
                        .setPositiveButton(GameApp.getStringById(R.string.dialog_enter),
                                (dialog, which) -> deleteComment())
                        .setNegativeButton(GameApp.getStringById(R.string.dialog_des),
                                (dialog, which) -> {
                                })
                        .show();
                break;
            }
            case R.id.notification_avatar_fl:
            case R.id.notification_avatar_iv:
            case R.id.notification_des_tv:
            // The profile view is tracked with the source "feed" before the profile screen opens,
            // for the user id on the comment.
            case R.id.notification_time_tv: { //个人信息页
                SensorsTracker.trackPvOtherProfile(context, data.user.id, "feed");
                Navigator.openUserProfile(context, data.user.id);
                break;
            }
            case R.id.notification_order_iv:
            case R.id.notification_order_tv:
            case R.id.notification_content_ll:
            case R.id.notification_content_tv:
            case R.id.notification_video_iv:
            case R.id.notification_reply_rv: {
                // The post object is passed as it is, including when onBindItem treated it as
                // deleted.
                Navigator.openPostDetail(context, data.patch_target.post);
                break;
            }
            default: {
                break;
            }
        }
    }


    /**
     * The request runs on the io scheduler and its result is delivered on the Android main thread,
     * where ApiSubscriber calls either onSuccess or onFailure.
     */
    private void deleteComment() {
        RetrofitClient.getDefaultClient().getApiService().deleteComment(data.id)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<ResponseBody>() {
                    @Override
                    protected void onSuccess(ResponseBody response) {
                        // The type string lets listeners recognize a comment deletion, and
                        // commentId tells them which comment to drop.
                        DeleteEvent event = new DeleteEvent("io.welvonix.game.model.event.delete.comment");
                        event.commentId = data.id;
                        org.greenrobot.eventbus.EventBus.getDefault().post(event);
                    }

                    @Override
                    protected void onFailure(HttpException e) {
                        // On failure only a toast is shown, and the row is kept.
                        UiUtils.showToast("删除失败");

                    }
                });
    }
}
