/*
 * Connects FeedCommentHeaderHolder to its inflated row. bind finds eight required views by id,
 * casts each into the matching holder field, and sends clicks on the avatar, name, like box and
 * follow text to the holder's single onViewClicked handler, which tells them apart by view id.
 * unbind clears all eight fields, so bind must run before the holder's onBindItem or click
 * handling touches any of them.
 */
package io.welvonix.game.ui.holder;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import io.welvonix.game.R;
import io.welvonix.game.weight.HorRecyclerView;

public class FeedCommentHeaderHolder$$ViewBinder<T extends FeedCommentHeaderHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws if the id is absent from the layout; the quoted description
        // names the field and method in that error, so a broken layout points straight at the
        // binding that failed.
        view = finder.findRequiredView(source, R.id.feed_des_avatar_iv, "field 'feedDesAvatarIv' and method 'onViewClicked'");
        target.feedDesAvatarIv = finder.castView(view, R.id.feed_des_avatar_iv, "field 'feedDesAvatarIv'");
        // DebouncingOnClickListener drops further clicks until the re-enable step posted by the
        // previous click has run, so a fast double tap reaches onViewClicked once rather than
        // sending two follow or like requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.feed_des_name_iv, "field 'feedDesNameIv' and method 'onViewClicked'");
        target.feedDesNameIv = finder.castView(view, R.id.feed_des_name_iv, "field 'feedDesNameIv'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.feed_des_like_cb, "field 'feedDesLikeCb' and method 'onViewClicked'");
        target.feedDesLikeCb = finder.castView(view, R.id.feed_des_like_cb, "field 'feedDesLikeCb'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The type label, image grid, title and body text get no listener; onBindItem only sets
        // their text and switches their visibility by post type.
        view = finder.findRequiredView(source, R.id.feed_des_type_tv, "field 'feedDesTypeTv'");
        target.feedDesTypeTv = finder.castView(view, R.id.feed_des_type_tv, "field 'feedDesTypeTv'");
        view = finder.findRequiredView(source, R.id.detail_grid, "field 'detailGrid'");
        target.detailGrid = finder.castView(view, R.id.detail_grid, "field 'detailGrid'");
        view = finder.findRequiredView(source, R.id.detail_title_tv, "field 'detailTitleTv'");
        target.detailTitleTv = finder.castView(view, R.id.detail_title_tv, "field 'detailTitleTv'");
        view = finder.findRequiredView(source, R.id.feed_des_follow_tv, "field 'feedDesFollowTv' and method 'onViewClicked'");
        target.feedDesFollowTv = finder.castView(view, R.id.feed_des_follow_tv, "field 'feedDesFollowTv'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.detail_text_tv, "field 'detailTextTv'");
        target.detailTextTv = finder.castView(view, R.id.detail_text_tv, "field 'detailTextTv'");
    }

    /**
     * Only the fields are set to null here; the listeners attached in bind stay on the views and
     * still reference target.
     */
    @Override
    public void unbind(T target) {
        target.feedDesAvatarIv = null;
        target.feedDesNameIv = null;
        target.feedDesLikeCb = null;
        target.feedDesTypeTv = null;
        target.detailGrid = null;
        target.detailTitleTv = null;
        target.feedDesFollowTv = null;
        target.detailTextTv = null;
    }
}
