/*
 * Answer carrying the number of unread items in amount.
 */
package io.welvonix.game.model.entity;

public class UnRead {
    public int amount;
}
