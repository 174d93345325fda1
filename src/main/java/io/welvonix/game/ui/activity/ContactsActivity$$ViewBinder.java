/*
 * Binds ContactsActivity's tab indicator and pager fields from the layout and routes taps on the
 * blacklist and search views to onLayoutClick through debounced listeners; unbind clears only the
 * two stored fields.
 */
package io.welvonix.game.ui.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import io.welvonix.game.R;

public class ContactsActivity$$ViewBinder<T extends io.welvonix.game.ui.activity.ContactsActivity> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tab_main_mi, "field 'tabMainMi'");
        target.tabMainMi = (net.lucode.hackware.magicindicator.MagicIndicator) finder.castView(view, R.id.tab_main_mi, "field 'tabMainMi'");
        view = finder.findRequiredView(source, R.id.follow_vp, "field 'followVp'");
        target.followVp = (android.support.v4.view.ViewPager) finder.castView(view, R.id.follow_vp, "field 'followVp'");
        // tv_black_list and layout_search are looked up only to attach listeners, so neither is
        // kept on the activity. Both share onLayoutClick, which tells them apart by view id.
        view = finder.findRequiredView(source, R.id.tv_black_list, "method 'onLayoutClick'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View view) {
                target.onLayoutClick(view);
            }
        });
        view = finder.findRequiredView(source, R.id.layout_search, "method 'onLayoutClick'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View view) {
                target.onLayoutClick(view);
            }
        });
    }
    @Override/** Unbind the given view fields. */
    public void unbind(T target) {
        // Only the two fields assigned in bind are nulled.
        target.tabMainMi = null;
        target.followVp = null;
    }
}
