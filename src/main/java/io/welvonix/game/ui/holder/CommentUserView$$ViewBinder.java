/*
 * Wires a CommentUserView to its views through ButterKnife. bind looks up four required views by
 * id, casts each into the holder's field, and sends clicks on the avatar frame, name and follow
 * view to onViewClicked. unbind clears those same fields, so it only makes sense after bind.
 */
package io.welvonix.game.ui.holder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import io.welvonix.game.R;
import io.welvonix.game.weight.FollowView;

public class CommentUserView$$ViewBinder<T extends CommentUserView> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the given description when the id is absent from source, so
        // either layout the holder inflates must contain all four ids.
        view = finder.findRequiredView(source, R.id.feed_des_avatar_iv, "field 'feedDesAvatarIv'");
        // The avatar image gets no click listener of its own; only the frame, the name and the
        // follow view are made clickable here.
        target.feedDesAvatarIv = finder.castView(view, R.id.feed_des_avatar_iv, "field 'feedDesAvatarIv'");
        view = finder.findRequiredView(source, R.id.feed_des_avatar_fl, "field 'feedDesAvatarFl' and method 'onViewClicked'");
        target.feedDesAvatarFl = finder.castView(view, R.id.feed_des_avatar_fl, "field 'feedDesAvatarFl'");
        // A DebouncingOnClickListener drops a click that comes too soon after another, so a quick
        // double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.feed_des_name_tv, "field 'feedDesNameTv' and method 'onViewClicked'");
        target.feedDesNameTv = finder.castView(view, R.id.feed_des_name_tv, "field 'feedDesNameTv'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.feed_des_follow_fv, "field 'feedDesFollow' and method 'onViewClicked'");
        target.feedDesFollow = finder.castView(view, R.id.feed_des_follow_fv, "field 'feedDesFollow'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the view fields are cleared here; the click listeners set during bind stay on the
        // views.
        target.feedDesAvatarIv = null;
        target.feedDesAvatarFl = null;
        target.feedDesNameTv = null;
        target.feedDesFollow = null;
    }
}
