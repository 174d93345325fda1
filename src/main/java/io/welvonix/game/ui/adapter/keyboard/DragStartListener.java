/*
 * Callback interface that is given the RecyclerView row whose drag should start.
 */
package io.welvonix.game.ui.adapter.keyboard;

import android.support.v7.widget.RecyclerView;

public interface DragStartListener {
    void onStartDrag(RecyclerView.ViewHolder viewHolder);
}
