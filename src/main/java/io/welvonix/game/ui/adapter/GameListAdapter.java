/*
 * Binds each GameInfo in a caller-owned list to a card with a fixed aspect ratio, showing the
 * game's name, its cover and up to three stats, or an add label when the game has no stats. The
 * editMode flag is fixed at construction and decides two things: whether the refresh and unbind
 * icons can show, and whether games without stats are hidden. Clicks go three ways. Refresh and a
 * confirmed unbind go to the OnGameActionListener set through setListener. The add label and the
 * refresh for one game open the game info screen through Navigator. Tapping the card opens its
 * share URL as a web page. SensorsTracker events are sent only for two specific game names.
 */
package io.welvonix.game.ui.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import io.welvonix.game.R;
import io.welvonix.game.libs.image.ImageLoader2;
import io.welvonix.game.model.entity.GameInfo;
import com.chad.library.adapter.base.BaseViewHolder;
import io.welvonix.game.utils.DisplayUtils;
import io.welvonix.game.utils.Navigator;
import io.welvonix.game.utils.SensorsTracker;
import io.welvonix.game.utils.UiUtils;
import io.welvonix.game.utils.UserSession;

import java.util.List;

/**
 * @describe  游戏列表的Adapter
 */
public class GameListAdapter extends RecyclerView.Adapter {

    /**
     * Shared with the caller, since the constructor stores the reference; getItemCount returns 0
     * when it is null.
     */
    private List<GameInfo> gameList;
    private LayoutInflater inflater;
    /**
     * The refresh and unbind handlers call this without a null check, so setListener must run
     * before those icons can be tapped.
     */
    private OnGameActionListener listener;
    /**
     * When false, the refresh and unbind icons always end up hidden and rows whose game_stats is
     * null collapse to GONE.
     */
    private boolean editMode;

    /**
     * Both callbacks receive the GameInfo id. onGameClick comes from the refresh icon for one game
     * name, and onGameRemove comes from the confirmed unbind dialog.
     */
    public interface OnGameActionListener {
        void onGameClick(String id);

        void onGameRemove(String id);
    }

    public GameListAdapter(Context context, List<GameInfo> gameList, boolean editMode) {
        this.gameList = gameList;
        this.inflater = LayoutInflater.from(context);
        this.editMode = editMode;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder(inflater.inflate(R.layout.item_game_info, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Holds the first stat's value, cut at the first '~'; it stays empty when there are no
        // stats.
        String value = "";
        BaseViewHolder bh = (BaseViewHolder) holder;
        final ImageView refreshIv = bh.getView(R.id.item_game_info_refresh_iv);
        final ImageView unbindIv = bh.getView(R.id.item_game_info_unbind_iv);
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams)
                bh.itemView.getLayoutParams();
        // Keeps the card at a 345:100 width-to-height ratio over the screen width less 30dp of
        // margin. With a 1080 px screen and 30dp at 90 px, (1080 - 90) * 100 / 345 gives 286 px
        // after integer division.
        params.height = (DisplayUtils.getScreenWidth(bh.itemView.getContext()) - UiUtils.dpToPx(30)) * 100 / 345;
        bh.itemView.setLayoutParams(params);
        // Outside edit mode a game with no stats is hidden, and any other row is set back to
        // VISIBLE, so a recycled holder does not keep the visibility it had before.
        if (!editMode && gameList.get(position).game_stats == null) {
            bh.itemView.setVisibility(View.GONE);
        } else {
            bh.itemView.setVisibility(View.VISIBLE);
        }
        bh.setText(R.id.item_game_info_name_tv, gameList.get(position).game.name);
        ImageView gameAvatar = bh.getView(R.id.item_game_info_avatar_iv);
        TextView tvAddGame = bh.getView(R.id.item_game_info_add);
        ImageLoader2.loadRoundedImageWithRadius(gameList.get(position).game.cover, gameAvatar, 7);
        final GameInfo gameInfo = gameList.get(position);
        // With stats present, the stat block and action icons are shown and the add label hidden;
        // the else branch does the reverse, so a recycled holder is reset either way.
        if (gameInfo.game_stats != null && gameInfo.game_stats.size() > 0) {
            bh.getView(R.id.item_game_info_l).setVisibility(View.VISIBLE);
            tvAddGame.setVisibility(View.GONE);
            refreshIv.setVisibility(View.VISIBLE);
            unbindIv.setVisibility(View.VISIBLE);
            if (gameInfo.game_stats.size() > 0) {
                value = gameInfo.game_stats.get(0).value;
                // Only the first stat is trimmed this way, so "10~20" becomes "10"; the second and
                // third values are shown as stored.
                if (value.contains("~")) {
                    value = value.split("~")[0];
                }
            }
            // One to three stats fill that many slots in order, and the remaining slots get empty
            // text so a reused row shows nothing from an earlier binding.
            switch (gameInfo.game_stats.size()) {
                case 1:
                    bh.setText(R.id.item_game_info_filed1_des_tv, gameInfo.game_stats.get(0).name);
                    bh.setText(R.id.item_game_info_filed1_tv, value);
                    bh.setText(R.id.item_game_info_filed2_des_tv, "");
                    bh.setText(R.id.item_game_info_filed2_tv, "");
                    bh.setText(R.id.item_game_info_filed3_des_tv, "");
                    bh.setText(R.id.item_game_info_filed3_tv, "");
                    break;
                case 2:
                    bh.setText(R.id.item_game_info_filed1_des_tv, gameInfo.game_stats.get(0).name);
                    bh.setText(R.id.item_game_info_filed1_tv, value);
                    bh.setText(R.id.item_game_info_filed2_des_tv, gameInfo.game_stats.get(1).name);
                    bh.setText(R.id.item_game_info_filed2_tv, gameInfo.game_stats.get(1).value);
                    bh.setText(R.id.item_game_info_filed3_des_tv, "");
                    bh.setText(R.id.item_game_info_filed3_tv, "");
                    break;
                case 3:
                    bh.setText(R.id.item_game_info_filed1_des_tv, gameInfo.game_stats.get(0).name);
                    bh.setText(R.id.item_game_info_filed1_tv, value);
                    bh.setText(R.id.item_game_info_filed2_des_tv, gameInfo.game_stats.get(1).name);
                    bh.setText(R.id.item_game_info_filed2_tv, gameInfo.game_stats.get(1).value);
                    bh.setText(R.id.item_game_info_filed3_des_tv, gameInfo.game_stats.get(2).name);
                    bh.setText(R.id.item_game_info_filed3_tv, gameInfo.game_stats.get(2).value);
            }
        } else {
            bh.getView(R.id.item_game_info_l).setVisibility(View.GONE);
            tvAddGame.setVisibility(View.VISIBLE);
            refreshIv.setVisibility(View.GONE);
            unbindIv.setVisibility(View.GONE);
        }
        // Runs after the stats branch so that editMode alone can hide the icons; a game with stats
        // and editMode false still ends with both icons GONE.
        if (!editMode) {
            refreshIv.setVisibility(View.GONE);
            unbindIv.setVisibility(View.GONE);
        }
        // Only two exact game names, compared after trim, react. One notifies the listener with
        // the id, and the other opens the game info screen with the argument 2. Any other name
        // does nothing.
        refreshIv.setOnClickListener(v -> {
            if (gameList.get(position).game.name.trim().equals("荒野行动")) {
                listener.onGameClick(gameList.get(position).id);
                SensorsTracker.trackRefreshGameInfo(UiUtils.getContext(),"huangyexingdong");
            } else if (gameList.get(position).game.name.trim().equals("王者荣耀")) {
                SensorsTracker.trackRefreshGameInfo(UiUtils.getContext(),"wangzherongyao");
                Navigator.openGameInfo(v.getContext(), gameList.get(position), 2);
            }
        });
        // Unbinding needs confirmation. On confirm, the listener gets the id before the tracking
        // event is sent, and the cancel button only closes the dialog.
        unbindIv.setOnClickListener(v -> new AlertDialog.Builder(bh.itemView.getContext())
                .setTitle("确定解除绑定？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onGameRemove(gameList.get(position).id);
                        if (gameList.get(position).game.name.trim().equals("荒野行动")) {
                            SensorsTracker.trackUnboundGameInfo(UiUtils.getContext(),"huangyexingdong");
                        } else if (gameList.get(position).game.name.trim().equals("王者荣耀")) {
                            SensorsTracker.trackUnboundGameInfo(UiUtils.getContext(),"wangzherongyao");
                        }
                        dialog.dismiss();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create().show());
        tvAddGame.setOnClickListener(v -> {
            // The info screen opens only when requireLogin returns true for the row's context.
            if (UserSession.requireLogin(holder.itemView.getContext())) {
                Navigator.openGameInfo(v.getContext(), gameInfo, 2);
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Looks up the row by its current adapter position; a null or empty share_url
                // makes the tap a no-op with no tracking.
                String shareUrl = gameList.get(bh.getAdapterPosition()).share_url;
                if (shareUrl == null || shareUrl.isEmpty()) {
                    return;
                }
                if (gameList.get(position).game.name.trim().equals("荒野行动")){
                    SensorsTracker.trackEnterGameDetail(UiUtils.getContext(),"huangyexingdong");
                } else if (gameList.get(position).game.name.trim().equals("王者荣耀")){
                    SensorsTracker.trackEnterGameDetail(UiUtils.getContext(),"wangzherongyao");
                }
                Navigator.openWebPage(holder.itemView.getContext(), shareUrl, gameList.get(bh.getAdapterPosition()).game.name);
            }
        });
    }

    public void setListener(OnGameActionListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return gameList != null ? gameList.size() : 0;
    }

}
