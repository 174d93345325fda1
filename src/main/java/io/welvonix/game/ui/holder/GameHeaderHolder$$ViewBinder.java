/*
 * Binds the two description text views and the add-game text view of the game choice header to
 * their GameHeaderHolder fields, and clears them on unbind; no click handlers are attached here.
 */
package io.welvonix.game.ui.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import io.welvonix.game.R;

public class GameHeaderHolder$$ViewBinder<T extends GameHeaderHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each id must be present in the bound header view, or findRequiredView fails with the
        // quoted field description.
        view = finder.findRequiredView(source, R.id.sharp_des_1_tv, "field 'sharpDes1Tv'");
        target.sharpDes1Tv = finder.castView(view, R.id.sharp_des_1_tv, "field 'sharpDes1Tv'");
        view = finder.findRequiredView(source, R.id.sharp_des_2_tv, "field 'sharpDes2Tv'");
        target.sharpDes2Tv = finder.castView(view, R.id.sharp_des_2_tv, "field 'sharpDes2Tv'");
        view = finder.findRequiredView(source, R.id.add_game, "field 'addGame'");
        target.addGame = finder.castView(view, R.id.add_game, "field 'addGame'");
    }

    @Override
    public void unbind(T target) {
        target.sharpDes1Tv = null;
        target.sharpDes2Tv = null;
        target.addGame = null;
    }
}
