/*
 * Connects a NotificationNoticeHolder to its three row views. bind fetches each required view by
 * id from source and casts it into the holder's fields. Only the avatar frame also gets a click
 * listener forwarding to onViewClicked, and unbind clears the three fields while leaving that
 * listener in place.
 */
package io.welvonix.game.ui.holder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import io.welvonix.game.R;

public class NotificationNoticeHolder$$ViewBinder<T extends NotificationNoticeHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        target.notificationAvatarIv = finder.castView(finder.findRequiredView(source, R.id.notification_avatar_iv, "field 'notificationAvatarIv'"), R.id.notification_avatar_iv, "field 'notificationAvatarIv'");
        target.notificationDesTv = finder.castView(finder.findRequiredView(source, R.id.notification_des_tv, "field 'notificationDesTv'"), R.id.notification_des_tv, "field 'notificationDesTv'");
        // The frame is fetched once, so the same view becomes both the field and the source of
        // debounced clicks. The avatar image itself gets no listener from this binder.
        view = finder.findRequiredView(source, R.id.notification_avatar_fl, "field 'notificationAvatarFl' and method 'onViewClicked'");
        target.notificationAvatarFl = finder.castView(view, R.id.notification_avatar_fl, "field 'notificationAvatarFl'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.notificationAvatarIv = null;
        target.notificationDesTv = null;
        target.notificationAvatarFl = null;
    }
}
