/*
 * Binds PersonHolder's five view fields to views in its row by id, and clears them in unbind. No
 * view gets a listener here; the row's click is set in PersonHolder.onBindItem.
 */
package io.welvonix.game.ui.holder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import io.welvonix.game.R;

public class PersonHolder$$ViewBinder<T extends PersonHolder> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T holder, Object source) {
        View view;
        // Each lookup throws if the id is missing from the row or the view's type does not match
        // the field, so a layout change shows up at bind time.
        view = (View) finder.findRequiredView(source, R.id.search_avatar_iv, "field 'mAvatarIv'");
        holder.mAvatarIv = (ImageView) finder.castView(view, R.id.search_avatar_iv, "field 'mAvatarIv'");
        view = (View) finder.findRequiredView(source, R.id.search_avatar_fl, "field 'mAvatarFl'");
        holder.mAvatarFl = (FrameLayout) finder.castView(view, R.id.search_avatar_fl, "field 'mAvatarFl'");
        view = (View) finder.findRequiredView(source, R.id.search_name_tv, "field 'mNameTv'");
        holder.mNameTv = (TextView) finder.castView(view, R.id.search_name_tv, "field 'mNameTv'");
        view = (View) finder.findRequiredView(source, R.id.search_id_tv, "field 'mIdTv'");
        holder.mIdTv = (TextView) finder.castView(view, R.id.search_id_tv, "field 'mIdTv'");
        view = (View) finder.findRequiredView(source, R.id.search_des_tv, "field 'mDesTv'");
        holder.mDesTv = (TextView) finder.castView(view, R.id.search_des_tv, "field 'mDesTv'");
    }

    @Override
    public void unbind(T holder) {
        // Clearing drops the holder's references to the views and does not touch the views
        // themselves.
        holder.mAvatarIv = null;
        holder.mAvatarFl = null;
        holder.mNameTv = null;
        holder.mIdTv = null;
        holder.mDesTv = null;
    }
}
