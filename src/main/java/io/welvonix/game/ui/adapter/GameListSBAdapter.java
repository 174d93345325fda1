/*
 * Binds each GameInfo in a caller-owned list to a compact card. The card shows the game's name, an
 * image, an optional division label, the active time slots formatted by CountFormatter, and a
 * voice label and icon chosen by voice_permitted. Each item's _isOpenDel flag decides whether its
 * delete icon shows, and a confirmed delete reports the item id to the GameListSBDeleteListener
 * set through setListener. Tapping the card opens the game detail screen, passing on the source
 * and sourceFlag fixed at construction. Delete and cancel choices in the dialog are recorded
 * through SensorsTracker.
 */
package io.welvonix.game.ui.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import io.welvonix.game.R;
import io.welvonix.game.libs.image.ImageLoader2;
import io.welvonix.game.model.entity.GameInfo;
import com.chad.library.adapter.base.BaseViewHolder;
import io.welvonix.game.utils.CountFormatter;
import io.welvonix.game.utils.Navigator;
import io.welvonix.game.utils.SensorsTracker;
import io.welvonix.game.utils.UiUtils;

import java.util.List;

public class GameListSBAdapter extends RecyclerView.Adapter {

    private List<GameInfo> gameList;
    private LayoutInflater inflater;
    /**
     * Passed unchanged, together with sourceFlag, to Navigator.openGameDetail on every card tap.
     */
    private String source;
    private boolean sourceFlag;
    /**
     * May stay null, in which case confirming a delete skips both the callback and the delete
     * tracking event.
     */
    private GameListSBDeleteListener listener;

    public GameListSBAdapter(Context context, List<GameInfo> gameList,String source,boolean sourceFlag) {
        this.gameList = gameList;
        this.inflater = LayoutInflater.from(context);
        this.source = source;
        this.sourceFlag = sourceFlag;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder(inflater.inflate(R.layout.item_game_info_sb, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        BaseViewHolder bh = (BaseViewHolder) holder;
        bh.setText(R.id.item_game_info_sb_name_tv, gameList.get(position).game.name);
        ImageView gameAvatar = bh.getView(R.id.item_game_info_sb_avatar_iv);
        // The first uploaded image is used when upload_urls is non-null and non-empty and the game
        // icon otherwise. game_data must be non-null.
        ImageLoader2.loadRoundedImageWithRadius((gameList.get(position).game_data.upload_urls==null || gameList.get(position).game_data.upload_urls.isEmpty())?gameList.get(position).game.icon:gameList.get(position).game_data.upload_urls.get(0), gameAvatar, 7);
        final GameInfo gameInfo = gameList.get(position);
        // The division text comes from CountFormatter.getDivision over the stats. The label shows
        // only when stats exist and that text is non-empty; otherwise it is hidden, so a reused
        // row loses any old label.
        if (gameInfo.game_stats!=null && gameInfo.game_stats.size()>0 && !TextUtils.isEmpty(CountFormatter.getDivision(gameInfo.game_stats))){
            bh.getView(R.id.item_game_info_sb_stage_tv).setVisibility(View.VISIBLE);
            bh.setText(R.id.item_game_info_sb_stage_tv,CountFormatter.getDivision(gameInfo.game_stats));
        }else{
            bh.getView(R.id.item_game_info_sb_stage_tv).setVisibility(View.GONE);
        }
        // The formatted time slots are shown after a fixed prefix, and this text is set on every
        // bind.
        bh.setText(R.id.item_game_info_sb_spare_time_tv, "空闲时间: "+ CountFormatter.formatTimeSlots(gameList.get(position).active_times));
        TextView tvVoice = (TextView)bh.getView(R.id.item_game_info_sb_voice_tv);
        if (gameList.get(position).voice_permitted){
            tvVoice.setText("可语音");
            final Drawable drawable = UiUtils.getDrawable(R.mipmap.voice_allow);
            // setCompoundDrawables draws with the drawable's own bounds, so they are set to its
            // minimum size first; without them the icon has no size.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvVoice.setCompoundDrawables(drawable, null, null, null);
        }else{
            tvVoice.setText("不可语音");
            final Drawable drawable = UiUtils.getDrawable(R.mipmap.voice_forbid);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvVoice.setCompoundDrawables(drawable, null, null, null);
        }

        // A value of 0 hides the delete icon and any other value shows it, so every bind sets the
        // visibility explicitly.
        if (gameList.get(position)._isOpenDel==0){
            bh.getView(R.id.item_game_info_sb_delete_iv).setVisibility(View.GONE);
        }else{
            bh.getView(R.id.item_game_info_sb_delete_iv).setVisibility(View.VISIBLE);
        }

        // Deleting needs confirmation. Confirm tracks DELETE_ACTION and reports the id. The cancel
        // button and dismissing the dialog, such as with back, both track CANCEL_ACTION.
        bh.getView(R.id.item_game_info_sb_delete_iv).setOnClickListener(v -> new AlertDialog.Builder(bh.itemView.getContext())
                .setTitle("确定删除？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            SensorsTracker.trackManageGameInfo(SensorsTracker.DELETE_ACTION);
                            listener.onDelete(gameList.get(position).id);
                        }
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        SensorsTracker.trackManageGameInfo(SensorsTracker.CANCEL_ACTION);
                    }
                }).setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        SensorsTracker.trackManageGameInfo(SensorsTracker.CANCEL_ACTION);
                    }
                })
                .create().show());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Navigator.openGameDetail(view.getContext(), gameList.get(position).game, source, sourceFlag);
            }
        });
    }

    public void setListener(GameListSBDeleteListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return gameList != null ? gameList.size() : 0;
    }

    /**
     * Receives the GameInfo id of the item whose deletion was confirmed.
     */
    public interface GameListSBDeleteListener{
        void onDelete(String id);
    }
}
