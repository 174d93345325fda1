/*
 * Binds the recommendation grid RecyclerView of GameRecommendHolder to its field through
 * ButterKnife and sets the field back to null on unbind.
 */
package io.welvonix.game.ui.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import io.welvonix.game.R;

public class GameRecommendHolder$$ViewBinder<T extends GameRecommendHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.game_choose_rv, "field 'gameChooseRv'");
        target.gameChooseRv = finder.castView(view, R.id.game_choose_rv, "field 'gameChooseRv'");
    }

    @Override
    public void unbind(T target) {
        target.gameChooseRv = null;
    }
}
