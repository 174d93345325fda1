/*
 * Shows a header for the game choice list, with content that depends on the type of the GameFlag.
 */
package io.welvonix.game.ui.holder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;

import io.welvonix.game.R;
import io.welvonix.game.model.entity.GameFlag;
import io.welvonix.game.ui.base.RV.BaseRVHolder;

public class GameHeaderHolder extends BaseRVHolder<GameFlag> {
    @Bind(R.id.sharp_des_1_tv)
    TextView sharpDes1Tv;
    @Bind(R.id.sharp_des_2_tv)
    TextView sharpDes2Tv;
    @Bind(R.id.add_game)
    TextView addGame;

    public GameHeaderHolder(Context context, ViewGroup parent) {
        super(context, parent, R.layout.item_game_choose_header);
    }

    @Override
    public void onBindItem(GameFlag undata) {
        // Type 1 shows both description lines and hides the add-game text; any other type, such as
        // 0 or 2, shows only the add-game text, so the two modes never overlap.
        if (undata.type == 1) {
            addGame.setVisibility(View.GONE);
            sharpDes2Tv.setVisibility(View.VISIBLE);
            sharpDes1Tv.setVisibility(View.VISIBLE);
        } else {
            addGame.setVisibility(View.VISIBLE);
            sharpDes2Tv.setVisibility(View.GONE);
            sharpDes1Tv.setVisibility(View.GONE);
        }
    }
}
