/*
 * Extends FeedBaseHolder's view binding with the photo grid: every base field is bound first, then
 * photolist is looked up and stored.
 */
package io.welvonix.game.ui.holder;

import android.view.View;

import butterknife.ButterKnife;

import io.welvonix.game.R;
import io.welvonix.game.weight.HorRecyclerView;

public class FeedGridHolder$$ViewBinder<T extends FeedGridHolder> extends FeedBaseHolder$$ViewBinder<T> {


    @Override
    public void bind(ButterKnife.Finder finder, T holder, Object source) {
        // super runs first so all base fields are set; unbind likewise clears them before
        // photolist.
        super.bind(finder, holder, source);
        holder.photolist = (HorRecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.photolist, "field 'photolist'"), R.id.photolist, "field 'photolist'");
    }

    @Override
    public void unbind(T holder) {
        super.unbind(holder);
        holder.photolist = null;
    }
}
