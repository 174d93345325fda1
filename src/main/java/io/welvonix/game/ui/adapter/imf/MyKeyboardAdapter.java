/*
 * Binds keyboard entries from DBbean objects to swipeable rows, showing each keyboard's name. The
 * list can be swapped with setData. Because each name view is sized to the list's width, the
 * delete button starts out past the right edge.
 */
package io.welvonix.game.ui.adapter.imf;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import io.welvonix.game.R;
import io.welvonix.game.model.entity.IMF.DBbean;

import java.util.List;

/**
 * The user's keyboards in a swipe-to-delete list: each row is the keyboard's name, as wide as the
 * list, followed by a delete button that a swipe slides in.
 */
public class MyKeyboardAdapter extends RecyclerView.Adapter<MyKeyboardAdapter.KeyboardHolder> {
    private final Context context;
    /**
     * May be null, which shows as an empty list.
     */
    private List<DBbean> data;

    public MyKeyboardAdapter(Context context, List<DBbean> data) {
        this.context = context;
        this.data = data;
    }

    /**
     * Only swaps the list. The caller must notify the adapter for the rows to change.
     */
    public void setData(List<DBbean> data) {
        this.data = data;
    }

    @Override
    public KeyboardHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View row = LayoutInflater.from(context).inflate(R.layout.item_my_keyboard_delete, parent, false);
        KeyboardHolder holder = new KeyboardHolder(row);
        // Uses the parent's width at the moment the row is created. If the list has not been laid
        // out yet, that width is 0.
        holder.name.getLayoutParams().width = parent.getWidth();
        return holder;
    }

    @Override
    public void onBindViewHolder(KeyboardHolder holder, int position) {
        holder.name.setText(data.get(position).getName());
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return data == null ? 0 : data.size();
    }

    static class KeyboardHolder extends RecyclerView.ViewHolder {
        final TextView name;

        KeyboardHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.item_my_keyboard_delete_name_tv);
        }
    }
}
