/*
 * Stores the year_tv text view of an item_year row in the holder's yearTv field, and clears it on
 * unbind.
 */
package io.welvonix.game.weight;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import io.welvonix.game.R;

public class YearPopWindow$YearHolder$$ViewBinder<T extends YearPopWindow.YearHolder> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.yearTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.year_tv, "field \'yearTv\'"), R.id.year_tv, "field \'yearTv\'");
    }

    @Override
    public void unbind(T target) {
        target.yearTv = null;
    }
}
