/*
 * Binds the picture, name and added-flag views of one recommended game cell to
 * GameRecommendItemHolder. Clicks on the picture and on the name both go to the same onViewClicked
 * method, while the flag view takes no clicks. unbind clears all three fields.
 */
package io.welvonix.game.ui.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import io.welvonix.game.R;

public class GameRecommendHolder$GameRecommendItemHolder$$ViewBinder<T extends GameRecommendHolder.GameRecommendItemHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.game_pic_iv, "field 'gamePicIv' and method 'onViewClicked'");
        target.gamePicIv = finder.castView(view, R.id.game_pic_iv, "field 'gamePicIv'");
        // Each clickable view gets its own debouncing listener, which drops a click that follows
        // another too closely, so a fast double tap does not open the detail screen twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.game_name_tv, "field 'gameNameTv' and method 'onViewClicked'");
        target.gameNameTv = finder.castView(view, R.id.game_name_tv, "field 'gameNameTv'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.game_add_flag_tv, "field 'gameAddFlagTv'");
        target.gameAddFlagTv = finder.castView(view, R.id.game_add_flag_tv, "field 'gameAddFlagTv'");
    }

    @Override
    public void unbind(T target) {
        target.gamePicIv = null;
        target.gameNameTv = null;
        target.gameAddFlagTv = null;
    }
}
