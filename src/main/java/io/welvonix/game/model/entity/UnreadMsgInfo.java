/*
 * Answer carrying the number of unread messages in amount.
 */
package io.welvonix.game.model.entity;

public class UnreadMsgInfo {
    public int amount;
}
