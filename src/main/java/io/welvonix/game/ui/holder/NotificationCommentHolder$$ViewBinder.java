/*
 * Wires the eleven view fields of NotificationCommentHolder to views in its item layout. bind
 * finds each view by resource id, casts it to the field's type and stores it on the target. The
 * first eight views also get a debouncing listener that forwards the tapped view to onViewClicked,
 * while the video badge, the image grid and the flag frame are bound without one. unbind nulls all
 * eleven fields again.
 */
package io.welvonix.game.ui.holder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import io.welvonix.game.R;
import io.welvonix.game.weight.HorRecyclerView;

/**
 * Typed over any NotificationCommentHolder subclass, since it only writes fields declared there.
 */
public class NotificationCommentHolder$$ViewBinder<T extends NotificationCommentHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup; each listener captures target, so reassigning it
        // does not change what a listener calls.
        View view;
        // Each of the eleven ids must exist in the item layout, or findRequiredView fails with
        // this description.
        view = (View) finder.findRequiredView(source, R.id.notification_avatar_iv, "field 'notificationAvatarIv' and method 'onViewClicked'");
        // castView fails here if the view found for the id is not an ImageView.
        target.notificationAvatarIv = (ImageView) finder.castView(view, R.id.notification_avatar_iv, "field 'notificationAvatarIv'");
        // Debounced: a click that arrives while another debounced click is still being handled is
        // dropped, so a double tap opens only one screen.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Forwards the tapped view so the handler can branch on its id.
                target.onViewClicked(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.notification_avatar_fl, "field 'notificationAvatarFl' and method 'onViewClicked'");
        target.notificationAvatarFl = (FrameLayout) finder.castView(view, R.id.notification_avatar_fl, "field 'notificationAvatarFl'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.notification_des_tv, "field 'notificationDesTv' and method 'onViewClicked'");
        target.notificationDesTv = (TextView) finder.castView(view, R.id.notification_des_tv, "field 'notificationDesTv'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.notification_time_tv, "field 'notificationTimeTv' and method 'onViewClicked'");
        target.notificationTimeTv = (TextView) finder.castView(view, R.id.notification_time_tv, "field 'notificationTimeTv'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.notification_content_tv, "field 'notificationContentTv' and method 'onViewClicked'");
        target.notificationContentTv = (TextView) finder.castView(view, R.id.notification_content_tv, "field 'notificationContentTv'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The post cover thumbnail is clickable too and shares the comment-detail branch.
        view = (View) finder.findRequiredView(source, R.id.notification_order_iv, "field 'notificationOrderIv' and method 'onViewClicked'");
        target.notificationOrderIv = (ImageView) finder.castView(view, R.id.notification_order_iv, "field 'notificationOrderIv'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.notification_order_tv, "field 'notificationOrderTv' and method 'onViewClicked'");
        target.notificationOrderTv = (TextView) finder.castView(view, R.id.notification_order_tv, "field 'notificationOrderTv'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.notification_content_ll, "field 'notificationContentLl' and method 'onViewClicked'");
        target.notificationContentLl = (LinearLayout) finder.castView(view, R.id.notification_content_ll, "field 'notificationContentLl'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // From here on the views are only bound, with no listener, so taps on the video badge, the
        // image grid and the flag frame never reach onViewClicked.
        view = (View) finder.findRequiredView(source, R.id.notification_video_iv, "field 'notificationVideoIv'");
        target.notificationVideoIv = (ImageView) finder.castView(view, R.id.notification_video_iv, "field 'notificationVideoIv'");
        // The grid field must be set here because the holder's constructor uses it right after
        // binding.
        view = (View) finder.findRequiredView(source, R.id.notification_reply_rv, "field 'notificationReplyRv'");
        target.notificationReplyRv = (HorRecyclerView) finder.castView(view, R.id.notification_reply_rv, "field 'notificationReplyRv'");
        view = (View) finder.findRequiredView(source, R.id.notification_flag_fl, "field 'notificationFlagFl'");
        target.notificationFlagFl = (FrameLayout) finder.castView(view, R.id.notification_flag_fl, "field 'notificationFlagFl'");
    }

    /**
     * Clears all eleven fields set in bind; the listeners stay attached to the views.
     */
    @Override
    public void unbind(T target) {
        target.notificationAvatarIv = null;
        target.notificationAvatarFl = null;
        target.notificationDesTv = null;
        target.notificationTimeTv = null;
        target.notificationContentTv = null;
        target.notificationOrderIv = null;
        target.notificationOrderTv = null;
        target.notificationContentLl = null;
        target.notificationVideoIv = null;
        target.notificationReplyRv = null;
        target.notificationFlagFl = null;
    }
}
