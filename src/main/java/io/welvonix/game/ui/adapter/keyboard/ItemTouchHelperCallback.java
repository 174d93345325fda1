/*
 * Turns long-press vertical drags in a RecyclerView into calls on an OnItemMoveListener. It calls
 * onItemMoved at every position change during a drag. When the drag ends it calls onItemSorted
 * once with the start and end positions. onSelectedChanged records where a drag starts, and
 * clearView, called when the row is released, compares that with the final position. Swiping is
 * disabled.
 */
package io.welvonix.game.ui.adapter.keyboard;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

public class ItemTouchHelperCallback extends ItemTouchHelper.Callback {
    private OnItemMoveListener listener;
    /**
     * Holds the last non-idle action state. Idle does not overwrite it, so clearView still sees
     * the drag that just ended.
     */
    private int actionState;
    private int dragFromPosition;
    public ItemTouchHelperCallback(OnItemMoveListener listener) {
        this.listener = listener;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        int swipeFlags = 0;
        return makeMovementFlags(dragFlags, swipeFlags);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // Returning true tells ItemTouchHelper the move was applied, so the drag continues from
        // the new position.
        listener.onItemMoved(viewHolder.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {

    }
    @Override
    public boolean isLongPressDragEnabled() {
        return true;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        super.onSelectedChanged(viewHolder, actionState);
        switch (actionState) {
            // ItemTouchHelper reports IDLE on release with a null holder, so this case must not
            // touch viewHolder.
            case ItemTouchHelper.ACTION_STATE_IDLE:
                break;
            case ItemTouchHelper.ACTION_STATE_SWIPE:
                this.actionState = actionState;
                // falls through: the start position is recorded for swipes as well
            case ItemTouchHelper.ACTION_STATE_DRAG:
                dragFromPosition = viewHolder.getAdapterPosition();
                this.actionState = actionState;
                break;
        }
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        switch (actionState){
            case ItemTouchHelper.ACTION_STATE_IDLE:
                break;
            case ItemTouchHelper.ACTION_STATE_SWIPE:
                break;
            case ItemTouchHelper.ACTION_STATE_DRAG:
                int dragToPosition = viewHolder.getAdapterPosition();
                // Only real moves are reported. A row picked up at 2 and dropped at 5 calls
                // onItemSorted(2, 5). A row dropped back at 2, or any position of -1, reports
                // nothing.
                if (dragFromPosition > -1 && dragToPosition > -1 && dragFromPosition != dragToPosition) {
                    listener.onItemSorted(dragFromPosition, dragToPosition);
                }
                break;
        }
    }
}
