/*
 * Answer carrying a single number in its count field.
 */
package io.welvonix.game.model.entity;

public class HistoryCount {
    public int count;
}
