/*
 * Finds the list, refresh layout and tip view of ProfileActivity by id and stores each in its
 * field, casting to the field type. A missing id or wrong view class makes bind throw an error
 * naming the field.
 */
package io.welvonix.game.ui.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.chaychan.uikit.TipView;

import io.welvonix.game.R;

public class ProfileActivity$$ViewBinder<T extends ProfileActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.listRv = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.list_rv, "field 'listRv'"), R.id.list_rv, "field 'listRv'");
        target.listSrf = (SwipeRefreshLayout) finder.castView((View) finder.findRequiredView(source, R.id.list_srf, "field 'listSrf'"), R.id.list_srf, "field 'listSrf'");
        target.tipView = (TipView) finder.castView((View) finder.findRequiredView(source, R.id.tip_view, "field 'tipView'"), R.id.tip_view, "field 'tipView'");
    }

    /**
     * Only the three fields are nulled; bind adds no listeners, so there is nothing else to undo.
     */
    @Override
    public void unbind(T target) {
        target.listRv = null;
        target.listSrf = null;
        target.tipView = null;
    }
}
