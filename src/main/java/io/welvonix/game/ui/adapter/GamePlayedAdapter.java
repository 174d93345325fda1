/*
 * Lays out each GameInfo in a caller-owned list as a narrow tile sized so five fit across the
 * screen, with a circular icon, a shortened name and an optional delete icon. All sizes are
 * recomputed from the screen width on every bind. A delete tap reports the item id to the
 * GamePlayedDeleteListener set through setClickListener.
 */
package io.welvonix.game.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import io.welvonix.game.R;
import io.welvonix.game.libs.image.ImageLoader2;
import io.welvonix.game.model.entity.GameInfo;
import com.chad.library.adapter.base.BaseViewHolder;
import io.welvonix.game.utils.DisplayUtils;
import io.welvonix.game.utils.UiUtils;

import java.util.List;

/**
 * @describe  常玩游戏的adapter
 */
public class GamePlayedAdapter extends RecyclerView.Adapter {
    private List<GameInfo> gameList;
    private GamePlayedDeleteListener listener;
    private LayoutInflater inflater;

    public GamePlayedAdapter(Context context, List<GameInfo> gameList) {
        this.gameList = gameList;
        this.inflater = LayoutInflater.from(context);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder(inflater.inflate(R.layout.item_played_game, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        BaseViewHolder bh = (BaseViewHolder) holder;
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) bh.itemView.getLayoutParams();
        // Each tile takes a fifth of the screen width, so five tiles fill one row.
        layoutParams.width = DisplayUtils.getScreenWidth(bh.itemView.getContext()) / 5;
        bh.itemView.setLayoutParams(layoutParams);

        LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams)
                bh.getView(R.id.item_game_played_icon_ly).getLayoutParams();
        // The icon area and the icon use the same square size: a fifth of the screen width less
        // 106dp. With a 1080 px screen and 106dp at 318 px, (1080 - 318) / 5 gives 152 px.
        params2.width = (DisplayUtils.getScreenWidth(bh.itemView.getContext()) - UiUtils.dpToPx(106)) / 5;
        bh.getView(R.id.item_game_played_icon_ly).setLayoutParams(params2);

        RelativeLayout.LayoutParams params3 = (RelativeLayout.LayoutParams)
                bh.getView(R.id.item_game_played_icon_iv).getLayoutParams();
        params3.height = (DisplayUtils.getScreenWidth(bh.itemView.getContext()) - UiUtils.dpToPx(106)) / 5;
        params3.width = (DisplayUtils.getScreenWidth(bh.itemView.getContext()) - UiUtils.dpToPx(106)) / 5;
        bh.getView(R.id.item_game_played_icon_iv).setLayoutParams(params3);

        ImageLoader2.loadCircleImageFade(gameList.get(position).game.icon, (ImageView) bh.getView(R.id.item_game_played_icon_iv));
        String gameName = gameList.get(position).game.name;
        // A name longer than five characters keeps its first five, trimmed, plus "...". A
        // seven-character name therefore shows five characters and the dots, while names of five
        // or fewer stay whole.
        gameName = gameName.length()>5?gameName.substring(0,5).trim()+"...":gameName;
        bh.setText(R.id.item_game_played_name_tv, gameName);
        // A value of 0 hides the delete icon and any other value shows it.
        if (gameList.get(position)._isOpenDel == 0) {
            bh.getView(R.id.item_game_played_delete_iv).setVisibility(View.GONE);
        } else {
            bh.getView(R.id.item_game_played_delete_iv).setVisibility(View.VISIBLE);
        }
        bh.getView(R.id.item_game_played_delete_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a listener, the delete tap does nothing.
                if (listener != null) {
                    listener.onDelete(gameList.get(position).id);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return gameList != null ? gameList.size() : 0;
    }

    public void setClickListener(GamePlayedDeleteListener listener) {
        this.listener = listener;
    }

    public interface GamePlayedDeleteListener {
        void onDelete(String id);
    }
}
