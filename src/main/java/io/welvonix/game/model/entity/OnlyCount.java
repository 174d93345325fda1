/*
 * Answer with a single count, readable only through getCount.
 */
package io.welvonix.game.model.entity;

public class OnlyCount {
    private int count;

    public int getCount() {
        return count;
    }
}
