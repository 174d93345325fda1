/*
 * Base holder that inflates a layout against a parent without attaching it, binds the subclass's
 * annotated view fields to that layout and stores the current item.
 */
package io.welvonix.game.ui.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

public class ItemHolder<T> {
    protected Context context;

    protected View itemView;
    protected T item;

    public ItemHolder(Context context, ViewGroup parent, int layoutId) {
        this.itemView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        // Binding runs before context is assigned, so context is still null at this point.
        ButterKnife.bind(this, itemView);
        this.context = context;
    }

    public View getItemView() {
        return itemView;
    }

    public void setItem(T item) {
        this.item = item;
    }
}
