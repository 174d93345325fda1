/*
 * Binds the four footer views of a FooterErrorHolder by id and clears them on unbind. Every lookup
 * is required, so a layout missing one of the ids, or holding a view of another type, fails when
 * bind runs.
 */
package io.welvonix.game.ui.holder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import io.welvonix.game.R;

public class FooterErrorHolder$$ViewBinder<T extends FooterErrorHolder> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view = finder.findRequiredView(source, R.id.item_error, "field 'itemError'");
        target.itemError = (TextView) finder.castView(view, R.id.item_error, "field 'itemError'");
        view = finder.findRequiredView(source, R.id.item_more_loading, "field 'itemMoreLoading'");
        target.itemMoreLoading = (LinearLayout) finder.castView(view, R.id.item_more_loading, "field 'itemMoreLoading'");
        view = finder.findRequiredView(source, R.id.item_more_no, "field 'itemMoreNo'");
        target.itemMoreNo = (TextView) finder.castView(view, R.id.item_more_no, "field 'itemMoreNo'");
        view = finder.findRequiredView(source, R.id.item_empty_tv, "field 'itemEmptyTv'");
        target.itemEmptyTv = (TextView) finder.castView(view, R.id.item_empty_tv, "field 'itemEmptyTv'");
    }

    /**
     * Only the four fields are cleared; this binder sets no listeners.
     */
    @Override
    public void unbind(T target) {
        target.itemError = null;
        target.itemMoreLoading = null;
        target.itemMoreNo = null;
        target.itemEmptyTv = null;
    }
}
