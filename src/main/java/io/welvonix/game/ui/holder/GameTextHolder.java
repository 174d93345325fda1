/*
 * Shows a single text row in the game list and reads only the text of its GameFlag, unlike the
 * header holder, which switches on the flag's type.
 */
package io.welvonix.game.ui.holder;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;

import io.welvonix.game.R;
import io.welvonix.game.model.entity.GameFlag;
import io.welvonix.game.ui.base.RV.BaseRVHolder;

public class GameTextHolder extends BaseRVHolder<GameFlag> {
    @Bind(R.id.item_game_list_letter_tv)
    TextView itemGameListLetterTv;

    public GameTextHolder(Context context, ViewGroup parent) {
        super(context, parent, R.layout.item_game_list_letter);
    }

    @Override
    public void onBindItem(GameFlag undata) {
        itemGameListLetterTv.setText(undata.text);
    }
}
