/*
 * Renders one of the user's own reply comments as a list row. The row shows the author's avatar,
 * name and relative time, the reply text, a line quoting the comment it answers (or a deleted
 * notice) and an optional three-column image grid. onBindItem fills the views from a Comment,
 * while onViewClicked and deleteComment read the inherited data and context fields. Taps open the
 * author's profile or the thread's root comment. The delete icon asks for confirmation before
 * calling the delete API, which on success posts a DeleteEvent carrying the comment id on
 * EventBus.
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
import io.welvonix.game.utils.TimeUtils;
import io.welvonix.game.utils.UiUtils;
import io.welvonix.game.weight.HorRecyclerView;

import okhttp3.ResponseBody;

/**
 * Click handling and deletion read the inherited data and context fields rather than an argument.
 */
public class MineCommentReplyHolder extends BaseRVHolder<Comment> {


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
    @Bind(R.id.notification_order_tv)
    TextView notificationOrderTv;
    @Bind(R.id.notification_comment_tv)
    TextView notificationCommentTv;
    @Bind(R.id.notification_content_ll)
    LinearLayout notificationContentLl;
    @Bind(R.id.delete_iv)
    ImageView deleteIv;

    public MineCommentReplyHolder(Context context, ViewGroup parent) {
        this(context, parent, null);

    }

    public MineCommentReplyHolder(Context context, ViewGroup parent, RecyclerView.RecycledViewPool recyclerViewPool) {
        // The reply grid is used right after this call, so the views must already be bound when
        // super returns.
        super(context, parent, R.layout.item_notification_reply);
        if (recyclerViewPool != null) {
            // A pool shared across rows lets the image grid in each row reuse cached item views
            // instead of inflating new ones.
            notificationReplyRv.setRecycledViewPool(recyclerViewPool);
        }
    }

    @Override
    public void onBindItem(Comment data) {
        deleteIv.setVisibility(View.VISIBLE);
        ImageLoader2.loadCircleImageFade(data.user.avatar_url, notificationAvatarIv);
        notificationDesTv.setText(data.user.name);
        // The grid is hidden first so a recycled row never keeps the grid from an earlier item;
        // only the image branch below shows it again.
        notificationReplyRv.setVisibility(View.GONE);
        // created_at is turned into milliseconds. The long literal keeps the product long, so
        // 1500000000 seconds becomes 1500000000000 instead of overflowing int.
        notificationTimeTv.setText(TimeUtils.formatRelativeTime(data.created_at * 1000L));
        if (TextUtils.isEmpty(data.content)) {
            notificationContentTv.setText("评论");
        } else {
            notificationContentTv.setText(data.content);
        }
        // A missing comment, or one with an empty id, is treated as deleted, and in that case the
        // image grid stays hidden.
        if (data.patch_target.comment == null || TextUtils.isEmpty(data.patch_target.comment.id)) {
            notificationOrderTv.setText("该评论已被删除");
        } else {
            // Prefix marks that the replied-to comment carries images
            String orderComment = (data.patch_target.comment.urls != null && data.patch_target.comment.urls.size() > 0) ? "[图片] " : "";
            orderComment = orderComment + data.patch_target.comment.content;
            notificationOrderTv.setText(orderComment);
            // Both lists only need to be non-null; empty lists still show the grid.
            if (null == data.thumbnails || null == data.urls) {
                notificationReplyRv.setVisibility(View.GONE);
            } else {
                notificationReplyRv.setVisibility(View.VISIBLE);
                // A new layout manager and adapter are created on every bind.
                notificationReplyRv.setLayoutManager(new GridLayoutManager(context, 3));
                GridCommentImageAdapter adapter = new GridCommentImageAdapter(context, data);
                notificationReplyRv.setAdapter(adapter);
            }
        }

    }

    @OnClick({R.id.notification_avatar_iv, R.id.notification_avatar_fl, R.id.notification_des_tv, R.id.notification_time_tv, R.id.notification_content_tv
            , R.id.notification_reply_rv, R.id.notification_order_tv, R.id.notification_comment_tv, R.id.notification_content_ll, R.id.delete_iv
    })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.notification_avatar_iv:
            case R.id.notification_avatar_fl:
            case R.id.notification_des_tv:
            case R.id.notification_time_tv:
                Navigator.openUserProfile(context, data.user.id);
                break;
            case R.id.notification_content_tv:
            case R.id.notification_reply_rv:
            case R.id.notification_order_tv:
            case R.id.notification_comment_tv:
            case R.id.notification_content_ll:
                // This is the same deleted-comment test as in onBindItem, so taps on a deleted
                // target do nothing. The detail screen that opens is for the thread's root
                // comment, not the replied-to one.
                if (data.patch_target.comment != null && !TextUtils.isEmpty(data.patch_target.comment.id)) {
                    Navigator.openCommentDetail(context, data.patch_target.comment.root_comment_id);
                }
                break;
            case R.id.delete_iv:
                // Deletion happens only through the positive button; the negative button just lets
                // the dialog close.
                new AlertDialog.Builder(context)
                        .setTitle(GameApp.getStringById(R.string.delete_comment))
                        .setPositiveButton(GameApp.getStringById(R.string.dialog_enter), (dialogInterface, i) -> {
                            deleteComment();
                        })
                        .setNegativeButton(GameApp.getStringById(R.string.dialog_des), (dialogInterface, i) -> {
                        })
                        .show();
                break;
        }
    }

    private void deleteComment() {
        // The request runs on the io scheduler and its result is delivered on the main thread, so
        // the toast and the event are raised there.
        RetrofitClient.getDefaultClient().getApiService().deleteComment(data.id)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<ResponseBody>() {
                    @Override
                    protected void onSuccess(ResponseBody data) {
                        DeleteEvent deleteEvent = new DeleteEvent("io.welvonix.game.model.event.delete.comment");
                        // The callback parameter named data shadows the holder's field, so the
                        // outer instance is named explicitly to get the deleted comment's id.
                        deleteEvent.commentId = MineCommentReplyHolder.this.data.id;
                        org.greenrobot.eventbus.EventBus.getDefault().post(deleteEvent);
                    }

                    @Override
                    protected void onFailure(HttpException ex) {
                        // On failure only a toast is shown and no event is posted, so the row
                        // stays in place.
                        UiUtils.showToast("删除失败");
                    }
                });
    }

}
