/*
 * Binds the follow row's five views onto a FollowHolder, wires the follow button's click to the
 * holder's onViewClicked, and clears the five fields again on unbind. There is no parent binder,
 * so this binder alone fills the holder.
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

public class FollowHolder$$ViewBinder<T extends FollowHolder> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view = finder.findRequiredView(source, R.id.follow_avatar_iv, "field 'followAvatarIv'");
        target.followAvatarIv = (ImageView) finder.castView(view, R.id.follow_avatar_iv, "field 'followAvatarIv'");
        view = finder.findRequiredView(source, R.id.follow_avatar_fl, "field 'followAvatarFl'");
        target.followAvatarFl = (FrameLayout) finder.castView(view, R.id.follow_avatar_fl, "field 'followAvatarFl'");
        view = finder.findRequiredView(source, R.id.follow_name_tv, "field 'followNameTv'");
        target.followNameTv = (TextView) finder.castView(view, R.id.follow_name_tv, "field 'followNameTv'");
        view = finder.findRequiredView(source, R.id.follow_des_tv, "field 'followDesTv'");
        target.followDesTv = (TextView) finder.castView(view, R.id.follow_des_tv, "field 'followDesTv'");
        // One lookup serves both the field and the click binding, which is why the error text
        // names both.
        view = finder.findRequiredView(source, R.id.follow_fv, "field 'followFv' and method 'onViewClicked'");
        target.followFv = (FollowView) finder.castView(view, R.id.follow_fv, "field 'followFv'");
        // DebouncingOnClickListener drops a click that comes too soon after the previous one, so a
        // quick double tap on the follow button reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.followAvatarIv = null;
        target.followAvatarFl = null;
        target.followNameTv = null;
        target.followDesTv = null;
        target.followFv = null;

    }
}
