/*
 * Binds phrase strings to rows that carry edit and delete buttons behind a swipe. Click handlers
 * are set once per holder when it is created. Each click reports the holder's current adapter
 * position to the slide listener, so the right row is reported even after rows move.
 */
package io.welvonix.game.ui.adapter.imf;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import io.welvonix.game.R;

/**
 * The phrases of a simple keyboard; a swipe on a row reveals its edit and delete buttons, whose
 * taps go to the slide listener with the row's position.
 */
public class MySimpleAdapter extends RecyclerView.Adapter<MySimpleAdapter.PhraseHolder> {

    public interface OnSlideListener {
        void onItemDelete(int position);

        void onItemEdit(int position);
    }

    private final Context context;
    /**
     * Held by reference; callers that change it must notify the adapter.
     */
    private final List<String> phrases;
    /**
     * Optional; while it is unset, taps on edit and delete do nothing.
     */
    private OnSlideListener onSlideListener;

    public MySimpleAdapter(Context context, List<String> phrases) {
        this.context = context;
        this.phrases = phrases;
    }

    public void setOnSlideListener(OnSlideListener listener) {
        this.onSlideListener = listener;
    }

    @Override
    public PhraseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final PhraseHolder holder = new PhraseHolder(
                LayoutInflater.from(context).inflate(R.layout.item_my_simple_phrase, parent, false));
        // The position is read at tap time rather than bind time, so inserts and removals since
        // binding do not misreport the row.
        holder.edit.setOnClickListener(v -> {
            int position = holder.getAdapterPosition();
            // NO_POSITION means the row has been removed or is waiting for layout, so the tap is
            // dropped.
            if (onSlideListener != null && position != RecyclerView.NO_POSITION) {
                onSlideListener.onItemEdit(position);
            }
        });
        holder.delete.setOnClickListener(v -> {
            int position = holder.getAdapterPosition();
            if (onSlideListener != null && position != RecyclerView.NO_POSITION) {
                onSlideListener.onItemDelete(position);
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(PhraseHolder holder, int position) {
        holder.text.setText(phrases.get(position));
    }

    @Override
    public int getItemCount() {
        return phrases.size();
    }

    static class PhraseHolder extends RecyclerView.ViewHolder {
        final TextView text;
        final TextView edit;
        final TextView delete;

        PhraseHolder(View itemView) {
            super(itemView);
            text = (TextView) itemView.findViewById(R.id.item_my_simple_phrase_text_tv);
            edit = (TextView) itemView.findViewById(R.id.item_my_simple_phrase_edit_tv);
            delete = (TextView) itemView.findViewById(R.id.item_my_simple_phrase_delete_tv);
        }
    }
}
