/*
 * ButterKnife view binder for GameChooseAdapter.GameChooseHolder. It finds the cover image and
 * name text in the holder's layout, checks their types, and stores them in the holder's fields.
 * unbind clears them.
 */
package io.welvonix.game.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import io.welvonix.game.R;

public class GameChooseAdapter$GameChooseHolder$$ViewBinder<T extends GameChooseAdapter.GameChooseHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // Each lookup fails with the quoted description if the view is missing or has the wrong
        // type.
        target.gameBgIv = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.game_bg_iv, "field 'gameBgIv'"), R.id.game_bg_iv, "field 'gameBgIv'");
        target.gameNameTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.game_name_tv, "field 'gameNameTv'"), R.id.game_name_tv, "field 'gameNameTv'");
    }

    @Override
    public void unbind(T target) {
        target.gameBgIv = null;
        target.gameNameTv = null;
    }
}
