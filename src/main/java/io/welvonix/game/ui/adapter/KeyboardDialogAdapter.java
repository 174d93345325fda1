/*
 * Shows LuckyKeyboardInfo entries as single text rows inside a dialog list. Entries with an empty
 * id are drawn as small grey rows that ignore taps; the rest are larger, in the primary colour,
 * and a tap refreshes every row and then reports the position to the one stored
 * OnItemClickListener2. The three setOnRecyclerviewItemOnclickListener overloads wrap different
 * listener interfaces into that same field, so whichever was called last is the one notified.
 */
package io.welvonix.game.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import io.welvonix.game.R;
import io.welvonix.game.app.GameApp;
import io.welvonix.game.model.entity.FuckingKeyboard.LuckyKeyboardInfo;

import java.util.List;

public class KeyboardDialogAdapter extends RecyclerView.Adapter {
    /**
     * The two view types returned by getItemViewType; both use the same row layout and differ only
     * in styling and clickability.
     */
    public static final int TYPE_NORMAL = 100;
    public static final int TYPE_CLICKABLE = 101;

    private Context context;
    private List<LuckyKeyboardInfo> items;
    /**
     * Shared by all three setter overloads; only one listener is held at a time.
     */
    private OnItemClickListener2 itemClickListener;


    public KeyboardDialogAdapter(Context context, List<LuckyKeyboardInfo> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createDialogViewHolder(parent, viewType);
    }

    public DialogViewHolder createDialogViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_keyboard_item, parent, false);
        return new DialogViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder always builds a DialogViewHolder.
        bindDialogViewHolder((DialogViewHolder) holder, position);
    }

    public void bindDialogViewHolder(DialogViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case TYPE_NORMAL:
                holder.textView.setTextColor(GameApp.getColorById(R.color.text_gray));
                holder.textView.setTextSize(13f);
                holder.textView.setText(items.get(position).name);
                // Clearing the listener matters because holders are reused: a plain row recycled
                // from a clickable one would otherwise still react to taps.
                holder.itemView.setOnClickListener(null);
                holder.itemView.setTag(position);
                break;
            case TYPE_CLICKABLE:
                holder.textView.setTextColor(GameApp.getColorById(R.color.colorPrimary));
                holder.textView.setTextSize(15f);
                holder.textView.setText(items.get(position).name);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A listener has to be set before any clickable row is tapped, since the
                        // field is called with no null check.
                        notifyDataSetChanged();
                        // The position was captured when the row was bound, not read from the
                        // holder at tap time.
                        itemClickListener.onItemClick(position);
                    }
                });
                holder.itemView.setTag(position);
                break;
        }

    }

    // Items without an id are plain, non-clickable entries
    @Override
    public int getItemViewType(int position) {
        return TextUtils.isEmpty(items.get(position).id) ? TYPE_NORMAL : TYPE_CLICKABLE;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    public class DialogViewHolder extends RecyclerView.ViewHolder {
        private final TextView textView;

        public DialogViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.dialog_keyboard_item_text);
        }
    }


    public interface OnItemClickListener2 {
        void onItemClick(int position);
    }

    public void setOnRecyclerviewItemOnclickListener(OnItemClickListener2 listener) {
        this.itemClickListener = listener;
    }

    /** A screen that answers a tapped entry by opening its create dialog for that position. */
    public interface OnRecyclerviewItemOnclickListener {
        void showCreateDialog(int position);
    }

    public void setOnRecyclerviewItemOnclickListener(OnRecyclerviewItemOnclickListener listener) {
        // Adapts the screen's showCreateDialog so a tap opens the create dialog for that position.
        this.itemClickListener = listener::showCreateDialog;
    }

    /** A screen that takes a tapped entry's position; the view is not passed (null). */
    public interface RecyclerviewItemOnclickListener {
        void onItemClick(View view, int position);
    }

    public void setOnRecyclerviewItemOnclickListener(RecyclerviewItemOnclickListener listener) {
        // The callback receives null for the view and only the position carries information.
        this.itemClickListener = position -> listener.onItemClick(null, position);
    }

}
