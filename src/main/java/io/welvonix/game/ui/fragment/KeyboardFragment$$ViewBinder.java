/*
 * Connects a KeyboardFragment to its inflated layout. bind finds each required view in source by
 * id, casts it to the field's type and stores it on the target, then attaches click listeners that
 * forward to the fragment's handlers. Five views send clicks to onViewClicked and the l_new_hot
 * row sends them to onChangeOrder, each through a DebouncingOnClickListener that suppresses rapid
 * repeat clicks. unbind nulls the eight view fields so the fragment no longer holds the old views;
 * the listeners stay on the views themselves.
 */
package io.welvonix.game.ui.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import io.welvonix.game.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class KeyboardFragment$$ViewBinder<T extends KeyboardFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView throws with the given description when the id is absent, so a layout
        // missing any of these ids fails at bind time instead of leaving a null field to fail
        // later.
        target.mViewPager = finder.castView((View) finder.findRequiredView(source, R.id.vp_content, "field 'mViewPager'"), R.id.vp_content, "field 'mViewPager'");
        target.searchContentTV = finder.castView((View) finder.findRequiredView(source, R.id.search_content_tv, "field 'searchContentTV'"), R.id.search_content_tv, "field 'searchContentTV'");
        target.mTabKeyboard = finder.castView((View) finder.findRequiredView(source, R.id.tab_keyboard, "field 'mTabKeyboard'"), R.id.tab_keyboard, "field 'mTabKeyboard'");
        // viewRedPoint is a plain View, so it is assigned without a castView call.
        target.viewRedPoint = (View) finder.findRequiredView(source, R.id.view_red_point, "field 'viewRedPoint'");
        target.tvTypeNew = finder.castView((View) finder.findRequiredView(source, R.id.tv_type_new, "field 'tvTypeNew'"), R.id.tv_type_new, "field 'tvTypeNew'");
        target.tvTypeHot = finder.castView((View) finder.findRequiredView(source, R.id.tv_type_hot, "field 'tvTypeHot'"), R.id.tv_type_hot, "field 'tvTypeHot'");
        // A single lookup both fills the field and receives the click listener; the local variable
        // is then reused for the skin image.
        View view = (View) finder.findRequiredView(source, R.id.emotion_picture_iv, "field 'mEmotionPictureIv' and method 'onViewClicked'");
        target.mEmotionPictureIv = finder.castView(view, R.id.emotion_picture_iv, "field 'mEmotionPictureIv'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.keyboard_skin_iv, "field 'mKeyboardSkinIv' and method 'onViewClicked'");
        target.mKeyboardSkinIv = finder.castView(view, R.id.keyboard_skin_iv, "field 'mKeyboardSkinIv'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        ((View) finder.findRequiredView(source, R.id.tv_keyboard_change, "method 'onViewClicked'")).setOnClickListener(new DebouncingOnClickListener() {
            // tv_keyboard_change, iv_my_keyboard and layout_search have no field on the fragment,
            // so only their listeners are set; all of them share onViewClicked, which tells the
            // views apart by id.
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        ((View) finder.findRequiredView(source, R.id.iv_my_keyboard, "method 'onViewClicked'")).setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        ((View) finder.findRequiredView(source, R.id.layout_search, "method 'onViewClicked'")).setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        ((View) finder.findRequiredView(source, R.id.l_new_hot, "method 'onChangeOrder'")).setOnClickListener(new DebouncingOnClickListener() {
            // The new/hot row goes to onChangeOrder instead, which checks its own id and adds a
            // fast double click guard of its own.
            public void doClick(View p0) {
                target.onChangeOrder(p0);
            }
        });
    }

    /**
     * Listeners set in bind are not removed here; only the field references are dropped.
     */
    public void unbind(T target) {
        target.mViewPager = null;
        target.searchContentTV = null;
        target.mTabKeyboard = null;
        target.viewRedPoint = null;
        target.tvTypeNew = null;
        target.tvTypeHot = null;
        target.mEmotionPictureIv = null;
        target.mKeyboardSkinIv = null;
    }
}
