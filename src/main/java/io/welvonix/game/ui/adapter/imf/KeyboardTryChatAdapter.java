/*
 * Shows the trial chat lines in a RecyclerView, one inflated row per item of the given list. Each
 * row is aligned by the line's type.
 */
package io.welvonix.game.ui.adapter.imf;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.welvonix.game.R;
import io.welvonix.game.model.entity.KeyboardTryChatData;

import java.util.List;

/**
 * The trial chat: type 0 lines (the greeting) sit on the left, type 1 lines (sent by the user) on
 * the right.
 */
public class KeyboardTryChatAdapter extends RecyclerView.Adapter<KeyboardTryChatAdapter.ChatHolder> {
    private final Context context;
    /**
     * Held by reference; the caller adds lines to it and must notify the adapter itself.
     */
    private final List<KeyboardTryChatData> chatDataList;

    public KeyboardTryChatAdapter(Context context, List<KeyboardTryChatData> chatDataList) {
        this.context = context;
        this.chatDataList = chatDataList;
    }

    @Override
    public ChatHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ChatHolder(LayoutInflater.from(context).inflate(R.layout.item_keyboard_try_chat, parent, false));
    }

    @Override
    public void onBindViewHolder(ChatHolder holder, int position) {
        KeyboardTryChatData data = chatDataList.get(position);
        // Type 1 goes to the end side. Every other type, 0 included, goes to the start side.
        holder.row.setGravity(data.getType() == 1 ? Gravity.END : Gravity.START);
        holder.word.setText(data.getWord());
    }

    @Override
    public int getItemCount() {
        return chatDataList.size();
    }

    static class ChatHolder extends RecyclerView.ViewHolder {
        final LinearLayout row;
        final TextView word;

        ChatHolder(View itemView) {
            super(itemView);
            // The item layout's root must be a LinearLayout, or this cast throws.
            row = (LinearLayout) itemView;
            word = (TextView) itemView.findViewById(R.id.item_keyboard_try_chat_word_tv);
        }
    }
}
