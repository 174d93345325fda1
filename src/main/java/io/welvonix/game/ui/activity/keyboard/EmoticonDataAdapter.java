/*
 * Shows a list of EmoticonData as cells in a RecyclerView grid. Every cell's height is a third of
 * the screen width minus 60dp. An item of type 1 is drawn as a fixed add tile; any other item
 * shows its thumbnail and a selection badge driven by `_chosenStatus`. A tap on a cell's image
 * reports the holder's position to the OnItemSelectListener. The owner then changes the shared
 * list and calls a notify method to redraw.
 */
package io.welvonix.game.ui.activity.keyboard;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import io.welvonix.game.R;
import io.welvonix.game.libs.image.ImageLoader2;
import io.welvonix.game.model.entity.FuckingKeyboard.EmoticonData;
import com.chad.library.adapter.base.BaseViewHolder;
import io.welvonix.game.utils.DisplayUtils;
import io.welvonix.game.utils.UiUtils;

import java.util.List;

/**
 * 类别图片
 */
public class EmoticonDataAdapter extends RecyclerView.Adapter {

    /**
     * Receives the adapter position of the tapped cell, read at click time rather than at bind
     * time.
     */
    public interface OnItemSelectListener {
        void onItemSelect(int position);
    }

    /**
     * Held by reference, so the owner's later edits to this same list show up after a notify call.
     * A null list makes getItemCount return 0.
     */
    private List<EmoticonData> emoticons;

    private LayoutInflater inflater;
    private Context context;
    private OnItemSelectListener listener;

    public EmoticonDataAdapter(List<EmoticonData> emoticons, Context context, OnItemSelectListener listener) {
        inflater = LayoutInflater.from(context);
        this.emoticons = emoticons;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder(inflater.inflate(R.layout.item_emoticon_data, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        BaseViewHolder viewHolder = (BaseViewHolder) holder;
        LinearLayout rootView = (LinearLayout) viewHolder.getView(R.id.emoticon_l);
        RecyclerView.LayoutParams rootParams = (RecyclerView.LayoutParams) rootView.getLayoutParams();
        // With three cells per row, a 1080px-wide screen where 60dp is 180px gives (1080 - 180) /
        // 3 = 300px per cell.
        rootParams.height = (DisplayUtils.getScreenWidth(context) - UiUtils.dpToPx(60)) / 3;
        rootView.setLayoutParams(rootParams);

        EmoticonData data = emoticons.get(position);
        ImageView image = (ImageView) viewHolder.getView(R.id.emoticon_iv);
        ImageView chosenButton = (ImageView) viewHolder.getView(R.id.emoticon_choose);
        // The view type comes from getItemViewType, which is the item's `_type`; type 1 gets the
        // add artwork and label instead of an emoticon.
        if (viewHolder.getItemViewType() == 1) {
            ImageLoader2.loadResourceImageFade(R.mipmap.emoticon_add, image);
            viewHolder.setText(R.id.emoticon_add_tv, context.getString(R.string.add_action));
        } else {

            // The check looks for ".gif" anywhere in `url`, but the image actually loaded is
            // `thumbnail`.
            if (data.url.contains(".gif")) {
                ImageLoader2.loadGif(context, data.thumbnail, image);
            } else {
                ImageLoader2.loadImage(data.thumbnail, image);
            }


            // Status 0 hides the badge, 1 shows the chosen mark and 2 shows the unchosen mark. Any
            // other value leaves the badge as the recycled view last had it.
            switch (data._chosenStatus) {
                case 0:
                    chosenButton.setVisibility(View.GONE);
                    break;
                case 1:
                    chosenButton.setVisibility(View.VISIBLE);
                    ImageLoader2.loadResourceImageFade(R.mipmap.emoticon_choose, chosenButton);
                    break;
                case 2:
                    chosenButton.setVisibility(View.VISIBLE);
                    ImageLoader2.loadResourceImageFade(R.mipmap.emoticon_un_choose, chosenButton);
                    break;
            }
        }

        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getAdapterPosition gives the holder's current index, which still matches the
                // list after items move, unlike the `position` captured at bind.
                listener.onItemSelect(viewHolder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return emoticons != null ? emoticons.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Reads `_type` directly; onBindViewHolder treats only the value 1 specially.
        return emoticons.get(position)._type;
    }
}
