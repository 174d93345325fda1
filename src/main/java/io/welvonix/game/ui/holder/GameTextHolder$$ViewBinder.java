/*
 * Binds the letter text view of GameTextHolder to its field through ButterKnife, failing with the
 * quoted description if the id is not in the bound view, and clears the field on unbind.
 */
package io.welvonix.game.ui.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import io.welvonix.game.R;

public class GameTextHolder$$ViewBinder<T extends GameTextHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.item_game_list_letter_tv, "field 'itemGameListLetterTv'");
        target.itemGameListLetterTv = finder.castView(view, R.id.item_game_list_letter_tv, "field 'itemGameListLetterTv'");
    }

    @Override
    public void unbind(T target) {
        target.itemGameListLetterTv = null;
    }
}
