/*
 * Binds the four views of a searched-person row that has a follow button into PersonFollowHolder's
 * fields, and clears them again in unbind. Each lookup throws if the id is missing or the view has
 * another type.
 */
package io.welvonix.game.ui.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import io.welvonix.game.R;
import io.welvonix.game.weight.FollowView;

public class PersonFollowHolder$$ViewBinder<T extends PersonFollowHolder> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T holder, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.search_avatar_iv, "field 'mAvatarIv'");
        holder.mAvatarIv = (ImageView) finder.castView(view, R.id.search_avatar_iv, "field 'mAvatarIv'");
        view = (View) finder.findRequiredView(source, R.id.search_name_tv, "field 'mNameTv'");
        holder.mNameTv = (TextView) finder.castView(view, R.id.search_name_tv, "field 'mNameTv'");
        view = (View) finder.findRequiredView(source, R.id.search_id_tv, "field 'mIdTv'");
        holder.mIdTv = (TextView) finder.castView(view, R.id.search_id_tv, "field 'mIdTv'");
        // Only the follow button gets a listener here, and its debounced click goes to
        // onViewClicked. The row's own click is set in onBindItem.
        view = (View) finder.findRequiredView(source, R.id.followView, "field 'followView' and method 'onViewClicked'");
        holder.followView = (FollowView) finder.castView(view, R.id.followView, "field 'followView'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                holder.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind(T holder) {
        holder.mAvatarIv = null;
        holder.mNameTv = null;
        holder.mIdTv = null;
        holder.followView = null;
    }
}
