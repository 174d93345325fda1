/*
 * Connects each view in a notification-reply row to its field in NotificationReplyHolder and sends
 * clicks back to that holder. bind looks up eight views by id, casts each one to its field's type
 * and stores it. Seven of them also get a debounced click listener that calls the holder's single
 * onViewClicked, which tells them apart by view id. unbind clears the same eight fields. bind must
 * run before the holder reads any field, and the listeners stay on the views after unbind.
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

public class NotificationReplyHolder$$ViewBinder<T extends NotificationReplyHolder> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T holder, Object source) {
        View view;
        // findRequiredView throws when the id is absent from source, and castView throws when the
        // view is not of the field's type. A layout that drops or retypes any of these ids
        // therefore fails at bind time, not later as a null field. The description string only
        // feeds that error message.
        view = (View) finder.findRequiredView(source, R.id.notification_avatar_iv, "field 'notificationAvatarIv' and method 'onViewClicked'");
        holder.notificationAvatarIv = (ImageView) finder.castView(view, R.id.notification_avatar_iv, "field 'notificationAvatarIv'");
        // Each listener forwards the clicked view itself, so onViewClicked receives p0 and
        // switches on its id. ButterKnife's debouncing drops a repeat click that arrives before
        // the earlier one has been handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                holder.onViewClicked(p0);
            }
        });
        // The avatar frame shares the handler of the image inside it, so a tap on either one lands
        // in the same profile branch of onViewClicked.
        view = (View) finder.findRequiredView(source, R.id.notification_avatar_fl, "field 'notificationAvatarFl' and method 'onViewClicked'");
        holder.notificationAvatarFl = (FrameLayout) finder.castView(view, R.id.notification_avatar_fl, "field 'notificationAvatarFl'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                holder.onViewClicked(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.notification_des_tv, "field 'notificationDesTv' and method 'onViewClicked'");
        holder.notificationDesTv = (TextView) finder.castView(view, R.id.notification_des_tv, "field 'notificationDesTv'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                holder.onViewClicked(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.notification_time_tv, "field 'notificationTimeTv' and method 'onViewClicked'");
        holder.notificationTimeTv = (TextView) finder.castView(view, R.id.notification_time_tv, "field 'notificationTimeTv'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                holder.onViewClicked(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.notification_content_tv, "field 'notificationContentTv' and method 'onViewClicked'");
        holder.notificationContentTv = (TextView) finder.castView(view, R.id.notification_content_tv, "field 'notificationContentTv'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                holder.onViewClicked(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.notification_order_tv, "field 'notificationOrderTv' and method 'onViewClicked'");
        holder.notificationOrderTv = (TextView) finder.castView(view, R.id.notification_order_tv, "field 'notificationOrderTv'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                holder.onViewClicked(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.notification_content_ll, "field 'notificationContentLl' and method 'onViewClicked'");
        holder.notificationContentLl = (LinearLayout) finder.castView(view, R.id.notification_content_ll, "field 'notificationContentLl'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                holder.onViewClicked(p0);
            }
        });
        // The reply image grid gets no click listener, because it is not in the holder's @OnClick
        // list.
        view = (View) finder.findRequiredView(source, R.id.notification_reply_rv, "field 'notificationReplyRv'");
        holder.notificationReplyRv = (HorRecyclerView) finder.castView(view, R.id.notification_reply_rv, "field 'notificationReplyRv'");
    }

    @Override
    public void unbind(T holder) {
        holder.notificationAvatarIv = null;
        holder.notificationAvatarFl = null;
        holder.notificationDesTv = null;
        holder.notificationTimeTv = null;
        holder.notificationContentTv = null;
        holder.notificationOrderTv = null;
        holder.notificationContentLl = null;
        holder.notificationReplyRv = null;
    }
}
