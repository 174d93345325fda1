/*
 * ButterKnife binder for KeyboardTagActivity: bind finds rv_title and vp_content in the source and
 * assigns them to the target's fields, and routes clicks on tv_save to onViewClicked; unbind
 * clears only the two view fields.
 */
package io.welvonix.game.ui.activity;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import io.welvonix.game.R;

public class KeyboardTagActivity$$ViewBinder<T extends KeyboardTagActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        target.rvTitle = (RecyclerView) finder.castView((View)finder.findRequiredView(source, R.id.rv_title, "field 'rvTitle'"), R.id.rv_title, "field 'rvTitle'");
        target.vpContent = (ViewPager) finder.castView((View)finder.findRequiredView(source, R.id.vp_content, "field 'vpContent'"), R.id.vp_content, "field 'vpContent'");

        View view;
        view = (View)finder.findRequiredView(source, R.id.tv_save, "method 'onViewClicked'");
        // DebouncingOnClickListener drops further clicks that arrive right after a handled one, so
        // a quick double tap runs onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.rvTitle = null;
        target.vpContent = null;
    }
}
