/*
 * Wires a NotificationKeyboardCommentHolder to its row views. bind looks up each required view by
 * id inside source and casts it into the matching holder field. It also attaches click listeners
 * that forward to the holder's onViewClicked, and unbind clears the fields again. The holder's
 * fields must be reachable from this package, and bind must run before the holder reads them. The
 * quoted description strings only feed the error raised when a view id is absent from the layout.
 */
package io.welvonix.game.ui.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import io.welvonix.game.R;

public class NotificationKeyboardCommentHolder$$ViewBinder<T extends NotificationKeyboardCommentHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The avatar view is looked up once into view, so the same instance is both the field
        // value and the click source. Its description names both uses for the missing-view error.
        view = finder.findRequiredView(source, R.id.item_avatar_iv, "field 'itemAvatarIv' and method 'onViewClicked'");
        target.itemAvatarIv = finder.castView(view, R.id.item_avatar_iv, "field 'itemAvatarIv'");
        // DebouncingOnClickListener drops extra clicks that arrive in quick succession. doClick
        // then passes the clicked view on, so onViewClicked can branch on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        target.itemNameTv = finder.castView(finder.findRequiredView(source, R.id.item_name_tv, "field 'itemNameTv'"), R.id.item_name_tv, "field 'itemNameTv'");
        target.itemTimeTv = finder.castView(finder.findRequiredView(source, R.id.item_time_tv, "field 'itemTimeTv'"), R.id.item_time_tv, "field 'itemTimeTv'");
        target.itemContentTv = finder.castView(finder.findRequiredView(source, R.id.item_content_tv, "field 'itemContentTv'"), R.id.item_content_tv, "field 'itemContentTv'");
        target.imgKeyboard = finder.castView(finder.findRequiredView(source, R.id.img_keyboard, "field 'imgKeyboard'"), R.id.img_keyboard, "field 'imgKeyboard'");
        target.tvKeyboardQuality = finder.castView(finder.findRequiredView(source, R.id.tv_keyboard_quality, "field 'tvKeyboardQuality'"), R.id.tv_keyboard_quality, "field 'tvKeyboardQuality'");
        target.tvKeyboardTitle = finder.castView(finder.findRequiredView(source, R.id.tv_keyboard_title, "field 'tvKeyboardTitle'"), R.id.tv_keyboard_title, "field 'tvKeyboardTitle'");
        target.tvTag = finder.castView(finder.findRequiredView(source, R.id.tv_tag, "field 'tvTag'"), R.id.tv_tag, "field 'tvTag'");
        target.tvKeyboardContent = finder.castView(finder.findRequiredView(source, R.id.tv_keyboard_content, "field 'tvKeyboardContent'"), R.id.tv_keyboard_content, "field 'tvKeyboardContent'");
        target.tvAuthor = finder.castView(finder.findRequiredView(source, R.id.tv_author, "field 'tvAuthor'"), R.id.tv_author, "field 'tvAuthor'");
        target.tvUsed = finder.castView(finder.findRequiredView(source, R.id.tv_used, "field 'tvUsed'"), R.id.tv_used, "field 'tvUsed'");
        target.layoutCenter = finder.castView(finder.findRequiredView(source, R.id.layout_center, "field 'layoutCenter'"), R.id.layout_center, "field 'layoutCenter'");
        // item_keyboard_fl is required only for its click handler and has no holder field, so
        // unbind has nothing to clear for it.
        view = finder.findRequiredView(source, R.id.item_keyboard_fl, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the fields are nulled; the click listeners set in bind stay on their views.
        target.itemAvatarIv = null;
        target.itemNameTv = null;
        target.itemTimeTv = null;
        target.itemContentTv = null;
        target.imgKeyboard = null;
        target.tvKeyboardQuality = null;
        target.tvKeyboardTitle = null;
        target.tvTag = null;
        target.tvKeyboardContent = null;
        target.tvAuthor = null;
        target.tvUsed = null;
        target.layoutCenter = null;
    }
}
