/*
 * Wires the comment-feed row's views into MineCommentFeedHolder. bind() runs each time the holder
 * is bound. It looks up thirteen views by id in the source, casts each to the type of its holder
 * field, and stores it there. Eleven of those views also get a click listener that forwards the
 * clicked view to onViewClicked, which then routes on the view's id. unbind() clears the same
 * thirteen fields, so the binding must happen before the holder reads any of them.
 */
package io.welvonix.game.ui.holder;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import io.welvonix.game.R;

/**
 * The bound T extends MineCommentFeedHolder so the package-private fields and onViewClicked can be
 * reached directly from this class in the same package.
 */
public class MineCommentFeedHolder$$ViewBinder<T extends MineCommentFeedHolder> implements ButterKnife.ViewBinder<T> {
    /**
     * The single local view is reused for every lookup, because each view is stored in the target
     * and given its listener before the next lookup overwrites it.
     */
    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with an exception when the id is absent from the inflated layout,
        // and the description text names both the field and the handler so that failure says what
        // was expected.
        view = (View) finder.findRequiredView(source, R.id.notification_avatar_iv, "field 'notificationAvatarIv' and method 'onViewClicked'");
        // castView converts the found View to the field's declared type (ImageView here), and its
        // description string names the field if that cast does not fit.
        target.notificationAvatarIv = finder.castView(view, R.id.notification_avatar_iv, "field 'notificationAvatarIv'");
        // ButterKnife's DebouncingOnClickListener drops further clicks until the main thread
        // re-enables it, so a fast double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                // target is declared final in bind so this anonymous listener can capture it.
                // Passing p0 lets onViewClicked tell the views apart by id.
                target.onViewClicked(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.notification_avatar_fl, "field 'notificationAvatarFl' and method 'onViewClicked'");
        target.notificationAvatarFl = finder.castView(view, R.id.notification_avatar_fl, "field 'notificationAvatarFl'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.notification_des_tv, "field 'notificationDesTv' and method 'onViewClicked'");
        target.notificationDesTv = finder.castView(view, R.id.notification_des_tv, "field 'notificationDesTv'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.notification_time_tv, "field 'notificationTimeTv' and method 'onViewClicked'");
        target.notificationTimeTv = finder.castView(view, R.id.notification_time_tv, "field 'notificationTimeTv'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.notification_content_tv, "field 'notificationContentTv' and method 'onViewClicked'");
        target.notificationContentTv = finder.castView(view, R.id.notification_content_tv, "field 'notificationContentTv'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // This listener sits on the list view itself, so it fires for taps the RecyclerView does
        // not consume in its own cells.
        view = (View) finder.findRequiredView(source, R.id.notification_reply_rv, "field 'notificationReplyRv' and method 'onViewClicked'");
        target.notificationReplyRv = finder.castView(view, R.id.notification_reply_rv, "field 'notificationReplyRv'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.notification_order_iv, "field 'notificationOrderIv' and method 'onViewClicked'");
        target.notificationOrderIv = finder.castView(view, R.id.notification_order_iv, "field 'notificationOrderIv'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.notification_video_iv, "field 'notificationVideoIv' and method 'onViewClicked'");
        target.notificationVideoIv = finder.castView(view, R.id.notification_video_iv, "field 'notificationVideoIv'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.notification_order_tv, "field 'notificationOrderTv' and method 'onViewClicked'");
        target.notificationOrderTv = finder.castView(view, R.id.notification_order_tv, "field 'notificationOrderTv'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.notification_content_ll, "field 'notificationContentLl' and method 'onViewClicked'");
        target.notificationContentLl = finder.castView(view, R.id.notification_content_ll, "field 'notificationContentLl'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The flag frame and position layout are bound without a listener, matching their absence
        // from the holder's @OnClick list.
        target.notificationFlagFl = finder.castView((View) finder.findRequiredView(source, R.id.notification_flag_fl, "field 'notificationFlagFl'"), R.id.notification_flag_fl, "field 'notificationFlagFl'");
        target.notificationPosLl = finder.castView((View) finder.findRequiredView(source, R.id.notification_pos_ll, "field 'notificationPosLl'"), R.id.notification_pos_ll, "field 'notificationPosLl'");
        // The field is spelled deleteIV here; the description string repeats that spelling.
        view = (View) finder.findRequiredView(source, R.id.delete_iv, "field 'deleteIV' and method 'onViewClicked'");
        target.deleteIV = finder.castView(view, R.id.delete_iv, "field 'deleteIV'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * Only the field references are cleared; the listeners stay attached to the views, and each
     * still holds target.
     */
    @Override public void unbind(T target) {
        target.notificationAvatarIv = null;
        target.notificationAvatarFl = null;
        target.notificationDesTv = null;
        target.notificationTimeTv = null;
        target.notificationContentTv = null;
        target.notificationReplyRv = null;
        target.notificationOrderIv = null;
        target.notificationVideoIv = null;
        target.notificationOrderTv = null;
        target.notificationContentLl = null;
        target.notificationFlagFl = null;
        target.notificationPosLl = null;
        target.deleteIV = null;
    }
}
