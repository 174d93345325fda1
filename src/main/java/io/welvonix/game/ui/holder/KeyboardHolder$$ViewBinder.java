/*
 * Butter Knife binder for thirteen KeyboardHolder view fields: bind finds and casts each one, and
 * unbind clears all thirteen. Several field names differ from their ids, such as countTv from
 * count_text and ivSend from iv_keyboard_con_send. Read the pairing from this file, not from the
 * names.
 */
package io.welvonix.game.ui.holder;

import android.view.View;

import butterknife.ButterKnife;

import io.welvonix.game.R;

public class KeyboardHolder$$ViewBinder<T extends io.welvonix.game.ui.holder.KeyboardHolder>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        View view;
        // Every lookup is required. If the layout lacks any of these ids, bind throws and names
        // the field from the quoted string, so no view can be made optional here alone.
        view = finder.findRequiredView(source, R.id.count_text, "field 'countTv'");
        // castView returns the type of the field being assigned, so a layout view of another type
        // fails at bind time rather than at first use.
        target.countTv = finder.castView(view, R.id.count_text, "field 'countTv'");

        view = finder.findRequiredView(source, R.id.img_keyboard, "field 'keyboardImg'");
        target.keyboardImg = finder.castView(view, R.id.img_keyboard, "field 'keyboardImg'");

        view = finder.findRequiredView(source, R.id.tv_keyboard_quality, "field 'keyboardQuality'");
        target.keyboardQuality = finder.castView(view, R.id.tv_keyboard_quality, "field 'keyboardQuality'");

        view = finder.findRequiredView(source, R.id.tv_keyboard_title, "field 'keyboardTitle'");
        target.keyboardTitle = finder.castView(view, R.id.tv_keyboard_title, "field 'keyboardTitle'");

        view = finder.findRequiredView(source, R.id.tv_keyboard_content, "field 'keyboardContent'");
        target.keyboardContent = finder.castView(view, R.id.tv_keyboard_content, "field 'keyboardContent'");

        view = finder.findRequiredView(source, R.id.img_keyboard_action, "field 'keyboardAction'");
        target.keyboardAction = finder.castView(view, R.id.img_keyboard_action, "field 'keyboardAction'");

        view = finder.findRequiredView(source, R.id.pb_loading, "field 'downLoadProgressBar'");
        target.downLoadProgressBar = finder.castView(view, R.id.pb_loading, "field 'downLoadProgressBar'");

        view = finder.findRequiredView(source, R.id.tv_used, "field 'tvUsed'");
        target.tvUsed = finder.castView(view, R.id.tv_used, "field 'tvUsed'");

        view = finder.findRequiredView(source, R.id.tv_author, "field 'tvAuthor'");
        target.tvAuthor = finder.castView(view, R.id.tv_author, "field 'tvAuthor'");

        view = finder.findRequiredView(source, R.id.iv_keyboard_con_send, "field 'ivSend'");
        target.ivSend = finder.castView(view, R.id.iv_keyboard_con_send, "field 'ivSend'");

        // The two ids with the fragment_keyboard_my_kb prefix feed mineTagIv and kbNewIV. Like the
        // rest, they must exist in whatever layout KeyboardHolder inflates.
        view = finder.findRequiredView(source, R.id.fragment_keyboard_my_kb_mine_tag_iv, "field 'mineTagIv'");
        target.mineTagIv = finder.castView(view, R.id.fragment_keyboard_my_kb_mine_tag_iv, "field 'mineTagIv'");

        view = finder.findRequiredView(source, R.id.fragment_keyboard_my_kb_new_iv, "field 'kbNewIV'");
        target.kbNewIV = finder.castView(view, R.id.fragment_keyboard_my_kb_new_iv, "field 'kbNewIV'");

        view = finder.findRequiredView(source, R.id.tv_tag, "field 'tvTag'");
        target.tvTag = finder.castView(view, R.id.tv_tag, "field 'tvTag'");

    }

    @Override
    public void unbind(T target) {

        // Clears the same thirteen fields bind set, so none of them still references a view
        // afterwards.
        target.countTv = null;
        target.keyboardImg = null;
        target.keyboardQuality = null;
        target.keyboardTitle = null;
        target.keyboardContent = null;
        target.keyboardAction = null;
        target.downLoadProgressBar = null;
        target.tvUsed = null;
        target.tvAuthor = null;
        target.ivSend = null;
        target.mineTagIv = null;
        target.kbNewIV = null;
        target.tvTag = null;
    }

}
