/*
 * Lists a user's game tiles, each showing the game's name and icon and opening that user's page
 * when tapped. Position 0 gets its own view type and layout; the other positions use the standard
 * tile layout.
 */
package io.welvonix.game.ui.holder;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import io.welvonix.game.R;
import io.welvonix.game.libs.image.ImageLoader2;
import io.welvonix.game.model.entity.GameInfo;
import io.welvonix.game.ui.base.RV.BaseModel;
import io.welvonix.game.ui.base.RV.BaseRVAdapter;
import io.welvonix.game.ui.base.RV.BaseRVHolder;
import io.welvonix.game.utils.Navigator;
import io.welvonix.game.weight.HeightRelativeLayout;

import java.util.List;

public class SharpHorGameAdapter extends BaseRVAdapter {

    /**
     * View type kept for the first tile. createHolder maps it to item_sharp_game_1 and maps any
     * other type to item_sharp_game through the type 0 passed to the holder.
     */
    private final int defaultViewType = 1;
    public SharpHorGameAdapter(Context context, List<BaseModel> result) {
        super(context,result);
    }

    @Override
    protected BaseRVHolder createHolder(ViewGroup parent, int viewType) {
        if (viewType == defaultViewType)
            return new SharpHorGameHolder(context, parent, defaultViewType);
        return new SharpHorGameHolder(context, parent, 0);
    }

    @Override
    public int getItemViewType(int position) {
        // With four games, tile 0 always gets type 1 and the alternate layout. Tiles 1 to 3 take
        // whatever type the base adapter reports.
        return position == 0 ? defaultViewType : super.getItemViewType(position);
    }

    class SharpHorGameHolder extends BaseRVHolder<GameInfo> {

        @Bind(R.id.sharp_game_avatar_iv)
        ImageView sharpGameAvatarIv;
        @Bind(R.id.sharp_game_name_tv)
        TextView sharpGameNameTv;
        @Bind(R.id.sharp_game_ll)
        HeightRelativeLayout sharpGameLl;

        public SharpHorGameHolder(Context context, ViewGroup parent, int type) {
            super(context, parent, type == 0 ? R.layout.item_sharp_game : R.layout.item_sharp_game_1);
            // Set once, at construction. Because it reads this.data when clicked, it uses the
            // _userId of the item currently bound, which SharpHolder.loadGames sets.
            itemView.setOnClickListener(view -> {
                Navigator.openUserPage(this.context,this.data._userId);
            });
        }

        @Override
        public void onBindItem(GameInfo data) {
            sharpGameNameTv.setText(data.game.name);
            ImageLoader2.loadCircleImageFade(data.game.icon, sharpGameAvatarIv);
        }
    }
}
