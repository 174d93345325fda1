/*
 * Wires the views of PostImageActivity to its fields and routes their clicks to its single
 * onViewClicked handler. bind looks up each required id in source, casts it to the field's type
 * and stores it on target. Seven views also get a debounced click listener, and two of those have
 * no field at all. unbind clears the same 22 fields that bind sets, so bind has to run before any
 * of the activity's view fields are read.
 */
package io.welvonix.game.ui.activity;

import android.support.v7.widget.AppCompatEditText;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import io.welvonix.game.R;

/**
 * T is any PostImageActivity subtype, so the same binder serves subclasses as long as the fields
 * stay reachable from this package.
 */
public class PostImageActivity$$ViewBinder<T extends PostImageActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * target is final because every anonymous click listener below captures it and forwards to
     * target.onViewClicked.
     */
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // Scratch holder reused for each view that needs both a field and a listener, so one
        // lookup serves both.
        View view;
        // findRequiredView throws if the id is absent from the layout, and castView throws if the
        // view has the wrong class; the quoted description names the field in that error, so a
        // layout change breaks at bind time, not later.
        target.mPostText = (AppCompatEditText) finder.castView((View) finder.findRequiredView(source, R.id.post_text, "field 'mPostText'"), R.id.post_text, "field 'mPostText'");
        target.mTextCount = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.text_count, "field 'mTextCount'"), R.id.text_count, "field 'mTextCount'");
        target.postFeedRootRl = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.post_feed_root_rl, "field 'postFeedRootRl'"), R.id.post_feed_root_rl, "field 'postFeedRootRl'");
        // mCancel and mTitle are typed View, so no cast is needed.
        target.mCancel = (View) finder.findRequiredView(source, R.id.tv_cancel, "field 'mCancel'");
        target.mTitle = (View) finder.findRequiredView(source, R.id.title, "field 'mTitle'");
        // The description names both the field and the method because this one view feeds both.
        view = (View) finder.findRequiredView(source, R.id.submit, "field 'mSubmit' and method 'onViewClicked'");
        target.mSubmit = view;
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            // DebouncingOnClickListener calls doClick only for a click that is not dropped as a
            // rapid repeat; every handler here forwards the view so onViewClicked can switch on
            // its id.
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.layoutPostTop = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.layout_post_top, "field 'layoutPostTop'"), R.id.layout_post_top, "field 'layoutPostTop'");
        target.voteLl = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.vote_ll, "field 'voteLl'"), R.id.vote_ll, "field 'voteLl'");
        view = (View) finder.findRequiredView(source, R.id.vote_delete_iv, "field 'voteDeleteIv' and method 'onViewClicked'");
        // The typed field and the listener refer to the same view object, found once at the line
        // above.
        target.voteDeleteIv = (ImageView) finder.castView(view, R.id.vote_delete_iv, "field 'voteDeleteIv'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.voteRl = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.vote_rl, "field 'voteRl'"), R.id.vote_rl, "field 'voteRl'");
        view = (View) finder.findRequiredView(source, R.id.vote_tv, "field 'voteTv' and method 'onViewClicked'");
        target.voteTv = (TextView) finder.castView(view, R.id.vote_tv, "field 'voteTv'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.optionLl = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.option_ll, "field 'optionLl'"), R.id.option_ll, "field 'optionLl'");
        view = (View) finder.findRequiredView(source, R.id.tv_keyboard_cancel, "field 'tvKeyboardCancel' and method 'onViewClicked'");
        target.tvKeyboardCancel = (TextView) finder.castView(view, R.id.tv_keyboard_cancel, "field 'tvKeyboardCancel'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // tv_publish routes to the same handler as submit; onViewClicked treats the two ids as one
        // case.
        view = (View) finder.findRequiredView(source, R.id.tv_publish, "field 'tvPublish' and method 'onViewClicked'");
        target.tvPublish = (TextView) finder.castView(view, R.id.tv_publish, "field 'tvPublish'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The two keyboard panel containers stay plain View because only their visibility is
        // changed.
        target.mLayoutPublishKeyboard = (View) finder.findRequiredView(source, R.id.layout_publish_keyboard, "field 'mLayoutPublishKeyboard'");
        target.tvKeyboardName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.feed_key_name_tv, "field 'tvKeyboardName'"), R.id.feed_key_name_tv, "field 'tvKeyboardName'");
        target.tvKeyboardDes = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.feed_key_des_tv, "field 'tvKeyboardDes'"), R.id.feed_key_des_tv, "field 'tvKeyboardDes'");
        target.tvKeyboardCount = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.feed_key_count_tv, "field 'tvKeyboardCount'"), R.id.feed_key_count_tv, "field 'tvKeyboardCount'");
        target.mLayoutKeyboard = (View) finder.findRequiredView(source, R.id.layout_keyboard, "field 'mLayoutKeyboard'");
        target.keyboardIconIv = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.keyboard_icon_iv, "field 'keyboardIconIv'"), R.id.keyboard_icon_iv, "field 'keyboardIconIv'");
        target.tvAuthor = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_author, "field 'tvAuthor'"), R.id.tv_author, "field 'tvAuthor'");
        target.keyTagTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.feed_key_tag_tv, "field 'keyTagTv'"), R.id.feed_key_tag_tv, "field 'keyTagTv'");
        ((View) finder.findRequiredView(source, R.id.publish_select_pic_tv, "method 'onViewClicked'")).setOnClickListener(new DebouncingOnClickListener() {
            // publish_select_pic_tv and publish_select_video_tv get a listener but no field, so
            // unbind has nothing to clear for them.
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        ((View) finder.findRequiredView(source, R.id.publish_select_video_tv, "method 'onViewClicked'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * Nulls exactly the fields set in bind, so the activity stops holding view references; the
     * click listeners stay on the views and are not removed here.
     */
    @Override
    public void unbind(T target) {
        target.mPostText = null;
        target.mTextCount = null;
        target.postFeedRootRl = null;
        target.mCancel = null;
        target.mTitle = null;
        target.mSubmit = null;
        target.layoutPostTop = null;
        target.voteLl = null;
        target.voteDeleteIv = null;
        target.voteRl = null;
        target.voteTv = null;
        target.optionLl = null;
        target.tvKeyboardCancel = null;
        target.tvPublish = null;
        target.mLayoutPublishKeyboard = null;
        target.tvKeyboardName = null;
        target.tvKeyboardDes = null;
        target.tvKeyboardCount = null;
        target.mLayoutKeyboard = null;
        target.keyboardIconIv = null;
        target.tvAuthor = null;
        target.keyTagTv = null;
    }
}
