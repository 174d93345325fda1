/*
 * Binds the three views of a game list row to their GameCommonHolder fields through ButterKnife,
 * sends clicks on the add/remove icon to onViewClicked, and clears the fields on unbind.
 */
package io.welvonix.game.ui.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import io.welvonix.game.R;

public class GameCommonHolder$$ViewBinder<T extends GameCommonHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted description if the id is not in the bound view,
        // so every id used here must exist in the row layout.
        view = finder.findRequiredView(source, R.id.item_game_list_avatar_iv, "field 'itemGameListAvatarIv'");
        target.itemGameListAvatarIv = finder.castView(view, R.id.item_game_list_avatar_iv, "field 'itemGameListAvatarIv'");
        view = finder.findRequiredView(source, R.id.item_game_list_name_tv, "field 'itemGameListNameTv'");
        target.itemGameListNameTv = finder.castView(view, R.id.item_game_list_name_tv, "field 'itemGameListNameTv'");
        view = finder.findRequiredView(source, R.id.item_game_list_add_del_iv, "field 'itemGameListAddDelIv' and method 'onViewClicked'");
        target.itemGameListAddDelIv = finder.castView(view, R.id.item_game_list_add_del_iv, "field 'itemGameListAddDelIv'");
        // The debouncing listener drops a click that follows another too closely, so a fast double
        // tap does not send two add or remove requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Once these fields are null, the holder must not touch the views again.
        target.itemGameListAvatarIv = null;
        target.itemGameListNameTv = null;
        target.itemGameListAddDelIv = null;
    }
}
