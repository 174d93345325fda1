/*
 * Wires the ten view fields of MineCommentReplyHolder to views in its item layout and sends clicks
 * on each of them to the holder's single onViewClicked handler. bind looks up each view by
 * resource id through the Finder, casts it to the field's declared type and stores it on the
 * target. It then installs a debouncing click listener that forwards the tapped view. unbind sets
 * the same ten fields back to null so the holder stops referencing those views. The description
 * strings passed to the Finder name the field and method involved, and they appear in the error
 * raised when a required view is absent or has the wrong type.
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
 * The type parameter lets this binder fill any subclass of MineCommentReplyHolder, since it only
 * writes fields declared there.
 */
public class MineCommentReplyHolder$$ViewBinder<T extends MineCommentReplyHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup; each listener captures target, not view, so
        // reassigning it does not change what a listener calls.
        View view;
        // findRequiredView fails with an error quoting this description when the id is absent from
        // the inflated layout, so all ten ids must exist there.
        view = (View) finder.findRequiredView(source, R.id.notification_avatar_iv, "field 'notificationAvatarIv' and method 'onViewClicked'");
        // castView checks the found view against the field type, so a layout that uses a different
        // widget class for this id fails here rather than later.
        target.notificationAvatarIv = (ImageView) finder.castView(view, R.id.notification_avatar_iv, "field 'notificationAvatarIv'");
        // The debouncing listener drops a click that arrives while an earlier debounced click is
        // still being handled, so a quick double tap does not open two screens or two delete
        // dialogs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The clicked view is passed through so onViewClicked can tell the ten sources
                // apart by their ids.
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
        // The image grid is made clickable as well and lands in the same branch as the text views.
        view = (View) finder.findRequiredView(source, R.id.notification_reply_rv, "field 'notificationReplyRv' and method 'onViewClicked'");
        target.notificationReplyRv = (HorRecyclerView) finder.castView(view, R.id.notification_reply_rv, "field 'notificationReplyRv'");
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
        view = (View) finder.findRequiredView(source, R.id.notification_comment_tv, "field 'notificationCommentTv' and method 'onViewClicked'");
        target.notificationCommentTv = (TextView) finder.castView(view, R.id.notification_comment_tv, "field 'notificationCommentTv'");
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
        // The delete icon shares the handler, whose branch for it shows a confirmation dialog.
        view = (View) finder.findRequiredView(source, R.id.delete_iv, "field 'deleteIv' and method 'onViewClicked'");
        target.deleteIv = (ImageView) finder.castView(view, R.id.delete_iv, "field 'deleteIv'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * Clears exactly the ten fields set in bind and leaves the listeners on the views themselves.
     */
    @Override
    public void unbind(T target) {
        target.notificationAvatarIv = null;
        target.notificationAvatarFl = null;
        target.notificationDesTv = null;
        target.notificationTimeTv = null;
        target.notificationContentTv = null;
        target.notificationReplyRv = null;
        target.notificationOrderTv = null;
        target.notificationCommentTv = null;
        target.notificationContentLl = null;
        target.deleteIv = null;
    }
}
