/*
 * Shows emoticon tags as text labels, one per KeyboardEmoticon, and reports each tap by position
 * to the listener given at construction. Selection is not tracked here. The label background
 * follows the item's _isChoose flag, so the caller changes the highlight by updating flags and
 * rebinding.
 */
package io.welvonix.game.ui.adapter.keyboard;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import io.welvonix.game.R;
import io.welvonix.game.model.entity.FuckingKeyboard.KeyboardEmoticon;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 字库表情/段位 Adapter
 */
public class EmoticonAdapter extends RecyclerView.Adapter {
    private LayoutInflater inflater;
    private Context context;
    private List<KeyboardEmoticon> emoticons;
    private OnEmoticonClickListener listener;

    public EmoticonAdapter(Context context, List<KeyboardEmoticon> emoticons,
                           OnEmoticonClickListener listener) {
        this.inflater = LayoutInflater.from(context);
        this.emoticons = emoticons;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A BaseViewHolder from the quick-adapter library is used so views can be looked up by id
        // during binding.
        return new BaseViewHolder(inflater.inflate(R.layout.item_keyboard_tag_tab, parent, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        KeyboardEmoticon emoticon = emoticons.get(position);

        TextView tvTagName = (TextView) ((BaseViewHolder) holder).getView(R.id.tv_tag);

        tvTagName.setText(emoticon.name);

        // Only values 0 and 1 set a color. Any other value leaves the background the recycled view
        // already had.
        if (emoticon._isChoose == 0) {
            tvTagName.setBackgroundColor(context.getResources().getColor(R.color.color_EAEAEA));
        } else if (emoticon._isChoose == 1) {
            tvTagName.setBackgroundColor(context.getResources().getColor(R.color.background_content));
        }

        tvTagName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time, so it stays correct after inserts or moves
                // since binding. RecyclerView returns NO_POSITION (-1) while the row is being
                // removed.
                listener.onEmoticonClick(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows instead of throwing.
        return emoticons != null ? emoticons.size() : 0;
    }

    public interface OnEmoticonClickListener {
        void onEmoticonClick(int position);
    }
}
