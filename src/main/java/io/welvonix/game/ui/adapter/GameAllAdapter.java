/*
 * Plain RecyclerView adapter for the full game list. The list interleaves game rows (type 0) and
 * letter heading rows (type 1), and the item's type field is used directly as the view type. Game
 * rows show the icon, the name and an add or remove toggle, whose taps are forwarded to an
 * OnGameActionListener set by the caller. Both kinds of row use the third-party BaseViewHolder for
 * view lookups.
 */
package io.welvonix.game.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import io.welvonix.game.R;
import io.welvonix.game.libs.image.ImageLoader2;
import io.welvonix.game.model.entity.GameInfo;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class GameAllAdapter extends RecyclerView.Adapter {
    private LayoutInflater inflater;
    /**
     * The caller's list is used as-is. A null list makes getItemCount report 0.
     */
    private List<GameInfo> games;

    private boolean flagUnused;
    private OnGameActionListener gameListener;

    public GameAllAdapter(Context context, List<GameInfo> games) {
        this.games = games;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 0 inflates the game row. Every other type, not only 1, inflates the letter row
        // layout.
        if (viewType == 0) {
            return new BaseViewHolder(inflater.inflate(R.layout.item_game_list_info, parent, false));
        } else {
            return new BaseViewHolder(inflater.inflate(R.layout.item_game_list_letter, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BaseViewHolder viewHolder = (BaseViewHolder) holder;

        // The icon, the label and the string all follow game.added. For example, an added game
        // shows the game_del icon and the remove_action text.
        if (games.get(position).type == 0) {
            viewHolder.setText(R.id.item_game_list_name_tv, games.get(position).game.name);
            ImageView gameIv = (ImageView) viewHolder.getView(R.id.item_game_list_avatar_iv);
            ImageView iconIv = (ImageView) viewHolder.getView(R.id.item_game_list_add_del_iv);
            ImageLoader2.loadCircleImageFade(games.get(position).game.icon, gameIv);
            if (games.get(position).game.added) {
                ImageLoader2.loadResourceImageWithContext(iconIv.getContext(), R.mipmap.game_del, iconIv);
            } else {
                ImageLoader2.loadResourceImageWithContext(iconIv.getContext(), R.mipmap.game_add, iconIv);
            }
            viewHolder.setText(R.id.item_game_list_add_del_tv, iconIv.getContext().getString(games.get(position).game.added ? R.string.remove_action : R.string.add_action));
            // A new listener is set on every bind, replacing the one from the previous item in
            // this recycled view.
            iconIv.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // getAdapterPosition is read at click time, so the reported item and index
                    // follow any moves since the bind. setGameListener must have been called
                    // before the first tap.
                    gameListener.onGameAction(games.get(viewHolder.getAdapterPosition()),
                            viewHolder.getAdapterPosition());
                }
            });
        }
        // Only type 1 gets the letter text. Other non-zero types get the letter layout but bind
        // nothing.
        if (games.get(position).type == 1) viewHolder.setText(R.id.item_game_list_letter_tv, games.get(position).letter);
    }

    public void setGameListener(OnGameActionListener listener) {
        this.gameListener = listener;
    }

    @Override
    public int getItemCount() {
        return games != null ? games.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // The item's own type field becomes the view type, which onCreateViewHolder uses to choose
        // a layout.
        return games.get(position).type;
    }

    public interface OnGameActionListener {
        void onGameAction(GameInfo info, int position);
    }
}
