/*
 * Receives row moves as from/to positions, through onItemMoved and onItemSorted.
 */
package io.welvonix.game.ui.adapter.keyboard;

public interface OnItemMoveListener {
    void onItemMoved(int fromPosition, int toPosition);
    void onItemSorted(int fromPosition, int toPosition);
}
