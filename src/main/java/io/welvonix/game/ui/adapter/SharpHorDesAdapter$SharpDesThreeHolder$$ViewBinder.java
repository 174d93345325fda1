/*
 * Butter Knife binder for SharpDesThreeHolder. It wires two icon-and-name pairs plus the pic_2_ll
 * container that holds the second pair. Every one of the five ids is required, so a missing id
 * fails at bind time, and unbind clears all five fields.
 */
package io.welvonix.game.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import io.welvonix.game.R;

public class SharpHorDesAdapter$SharpDesThreeHolder$$ViewBinder<T extends SharpHorDesAdapter.SharpDesThreeHolder> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.value_1_iv, "field 'value1Iv'");
        target.value1Iv = finder.castView(view, R.id.value_1_iv, "field 'value1Iv'");
        view = finder.findRequiredView(source, R.id.name_1_tv, "field 'name1Tv'");
        target.name1Tv = finder.castView(view, R.id.name_1_tv, "field 'name1Tv'");
        view = finder.findRequiredView(source, R.id.value_2_iv, "field 'value2Iv'");
        target.value2Iv = finder.castView(view, R.id.value_2_iv, "field 'value2Iv'");
        view = finder.findRequiredView(source, R.id.name_2_tv, "field 'name2Tv'");
        target.name2Tv = finder.castView(view, R.id.name_2_tv, "field 'name2Tv'");
        // The container is bound apart from its children so the holder can hide or show the whole
        // second pair at once.
        view = finder.findRequiredView(source, R.id.pic_2_ll, "field 'pic2Ll'");
        target.pic2Ll = finder.castView(view, R.id.pic_2_ll, "field 'pic2Ll'");
    }

    @Override public void unbind(T target) {
        target.value1Iv = null;
        target.name1Tv = null;
        target.value2Iv = null;
        target.name2Tv = null;
        target.pic2Ll = null;
    }
}
