/*
 * Grid of games to choose from, where every row is a GameChooseHolder. Each row shows the game's
 * cover with rounded corners and its name. A tap opens the game through Navigator, but only once
 * UserSession.requireLogin allows it.
 */
package io.welvonix.game.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import io.welvonix.game.R;
import io.welvonix.game.libs.image.ImageLoader2;
import io.welvonix.game.model.entity.GameInfo;
import io.welvonix.game.ui.base.RV.BaseRVAdapter;
import io.welvonix.game.ui.base.RV.BaseRVHolder;
import io.welvonix.game.utils.Navigator;
import io.welvonix.game.utils.UserSession;

public class GameChooseAdapter extends BaseRVAdapter {
    public GameChooseAdapter(Context context) {
        super(context);
    }

    @Override
    protected BaseRVHolder createHolder(ViewGroup parent, int viewType) {
        return new GameChooseHolder(context, parent);
    }

    class GameChooseHolder extends BaseRVHolder<GameInfo> {
        @Bind(R.id.game_bg_iv)
        ImageView gameBgIv;
        @Bind(R.id.game_name_tv)
        TextView gameNameTv;

        public GameChooseHolder(Context context, ViewGroup parent) {
            super(context, parent, R.layout.item_game_choose);
        }

        @Override
        public void onBindItem(GameInfo info) {
            // The cover is loaded through ImageLoader2 with a corner radius of 6.
            ImageLoader2.loadRoundedImageWithRadius(info.game.cover, gameBgIv, 6);
            gameNameTv.setText(info.game.name);
            // The listener is replaced on every bind, so a recycled row always opens the game it
            // currently shows.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Navigation only happens when requireLogin returns true. Otherwise the tap
                    // does nothing more here.
                    if (UserSession.requireLogin(context)) {
                        Navigator.openGame(context, info, 1);
                    }
                }
            });
        }
    }
}
