/*
 * Wires the views of a FeedBaseHolder row to its fields and its click handler through
 * ButterKnife's Finder. bind looks up each view by id in the source, casts it to the field's type
 * and stores it on the holder. Seven of those views also get a debouncing click listener that
 * forwards to holder.onViewClicked, which picks the action by view id. unbind clears the same 17
 * fields, and the type parameter lets a subclass binder call super.bind and then add its own
 * fields.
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
import io.welvonix.game.weight.PraiseView;

/**
 * Bounded by FeedBaseHolder so that subclass holders can extend this binder and inherit every
 * lookup below.
 */
public class FeedBaseHolder$$ViewBinder<T extends FeedBaseHolder> implements ButterKnife.ViewBinder<T> {

    /**
     * Lookups use findRequiredView, so a layout missing any of these ids fails here with an error
     * naming the field from the description string, instead of leaving a null field. No assignment
     * depends on another; only the pairing of each id with its field and type matters.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T holder, Object source) {
        // Reused for each clickable view so the listener can be attached right after its field is
        // assigned.
        View view;
        view = (View) finder.findRequiredView(source, R.id.avator, "field 'avator' and method 'onViewClicked'");
        holder.avator = (ImageView) finder.castView(view, R.id.avator, "field 'avator'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                // Every listener passes the clicked view itself, so onViewClicked tells the seven
                // sources apart by getId.
                holder.onViewClicked(clickView);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.name, "field 'name' and method 'onViewClicked'");
        holder.name = (TextView) finder.castView(view, R.id.name, "field 'name'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                holder.onViewClicked(clickView);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle' and method 'onViewClicked'");
        holder.tvTitle = (TextView) finder.castView(view, R.id.tv_title, "field 'tvTitle'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                holder.onViewClicked(clickView);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_comment_num, "field 'tvCommentNum' and method 'onViewClicked'");
        holder.tvCommentNum = (TextView) finder.castView(view, R.id.tv_comment_num, "field 'tvCommentNum'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                holder.onViewClicked(clickView);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_share_count, "field 'tvShareCount' and method 'onViewClicked'");
        holder.tvShareCount = (TextView) finder.castView(view, R.id.tv_share_count, "field 'tvShareCount'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                holder.onViewClicked(clickView);
            }
        });
        // voteLl, praisePv and commentLl get field bindings only; the holder fills them and sets
        // their own listeners while binding a feed.
        holder.voteLl = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.vote_ll, "field 'voteLl'"), R.id.vote_ll, "field 'voteLl'");
        holder.praisePv = (PraiseView) finder.castView((View) finder.findRequiredView(source, R.id.praise_pv, "field 'praisePv'"), R.id.praise_pv, "field 'praisePv'");
        holder.commentLl = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.comment_ll, "field 'commentLl'"), R.id.comment_ll, "field 'commentLl'");
        view = (View) finder.findRequiredView(source, R.id.feed_delete_iv, "field 'feedDeleteIv' and method 'onViewClicked'");
        holder.feedDeleteIv = (ImageView) finder.castView(view, R.id.feed_delete_iv, "field 'feedDeleteIv'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                holder.onViewClicked(clickView);
            }
        });
        // The whole keyboard card is clickable, while the text and icon views inside it get no
        // listener of their own.
        view = (View) finder.findRequiredView(source, R.id.feed_keyboard_rl, "field 'feedKeyboardRl' and method 'onViewClicked'");
        holder.feedKeyboardRl = (FrameLayout) finder.castView(view, R.id.feed_keyboard_rl, "field 'feedKeyboardRl'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                holder.onViewClicked(clickView);
            }
        });
        holder.feedKeyNameTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.feed_key_name_tv, "field 'feedKeyNameTv'"), R.id.feed_key_name_tv, "field 'feedKeyNameTv'");
        holder.feedKeyDesTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.feed_key_des_tv, "field 'feedKeyDesTv'"), R.id.feed_key_des_tv, "field 'feedKeyDesTv'");
        // castView reports a wrong view type using the description string, so the field name in
        // each message should match the field being assigned.
        holder.tvKeyboardQuality = (TextView) finder.castView((View) finder.findRequiredView(source, R.id
                .tv_keyboard_quality, "field 'tvKeyboardQuality'"), R.id.tv_keyboard_quality, "field 'tvKeyboardQuality'");
        holder.feedKeyTagTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.feed_key_tag_tv, "field 'feedKeyTagTv'"), R.id.feed_key_tag_tv, "field 'feedKeyTagTv'");
        holder.tvAuthor = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_author, "field 'tvAuthor'"), R.id.tv_author, "field 'tvAuthor'");
        holder.feedKeyCountTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.feed_key_count_tv, "field 'feedKeyCountTv'"), R.id.feed_key_count_tv, "field 'feedKeyCountTv'");
        holder.keyboardIconIv = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.keyboard_icon_iv, "field 'keyboardIconIv'"), R.id.keyboard_icon_iv, "field 'keyboardIconIv'");
    }

    /**
     * Sets every field bound above back to null so the holder no longer references the view tree;
     * a subclass binder must call super.unbind to clear these.
     */
    @Override
    public void unbind(T holder) {
        holder.avator = null;
        holder.name = null;
        holder.tvTitle = null;
        holder.tvCommentNum = null;
        holder.tvShareCount = null;
        holder.voteLl = null;
        holder.praisePv = null;
        holder.commentLl = null;
        holder.feedDeleteIv = null;
        holder.feedKeyboardRl = null;
        holder.feedKeyNameTv = null;
        holder.feedKeyDesTv = null;
        holder.tvKeyboardQuality = null;
        holder.feedKeyTagTv = null;
        holder.tvAuthor = null;
        holder.feedKeyCountTv = null;
        holder.keyboardIconIv = null;
    }
}
