/*
 * Connects the five view fields of NotificationHolder to views in its item layout and releases
 * them again. bind looks up each view by resource id in source, casts it to the field's declared
 * type and stores it on the target. unbind clears the same five fields. These fields stay null
 * until bind has run.
 */
package io.welvonix.game.ui.holder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import io.welvonix.game.R;

public class NotificationHolder$$ViewBinder<T extends NotificationHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.notification_avatar_iv, "field 'notificationAvatarIv'");
        target.notificationAvatarIv = finder.castView(view, R.id.notification_avatar_iv, "field 'notificationAvatarIv'");
        view = finder.findRequiredView(source, R.id.notification_des_tv, "field 'notificationDesTv'");
        target.notificationDesTv = finder.castView(view, R.id.notification_des_tv, "field 'notificationDesTv'");
        view = finder.findRequiredView(source, R.id.notification_des_iv, "field 'notificationDesIv'");
        target.notificationDesIv = finder.castView(view, R.id.notification_des_iv, "field 'notificationDesIv'");
        view = finder.findRequiredView(source, R.id.notification_right_avatar_fl, "field 'notificationRightAvatarFl'");
        target.notificationRightAvatarFl = finder.castView(view, R.id.notification_right_avatar_fl, "field 'notificationRightAvatarFl'");
        view = finder.findRequiredView(source, R.id.notification_avatar_fl, "field 'notificationAvatarFl'");
        target.notificationAvatarFl = finder.castView(view, R.id.notification_avatar_fl, "field 'notificationAvatarFl'");
    }

    @Override
    public void unbind(T target) {
        target.notificationAvatarIv = null;
        target.notificationDesTv = null;
        target.notificationDesIv = null;
        target.notificationRightAvatarFl = null;
        target.notificationAvatarFl = null;
    }
}
