package io.welvonix.game.model.request;

/**
 * Marks the notifications of one type and action as read.
 */
public class MessageInfoBody {
    public int notification_type;
    public String action;

    /**
     * Type and action together pick which notifications are marked read.
     */
    public MessageInfoBody(int notification_type, String action) {
        this.notification_type = notification_type;
        this.action = action;
    }
}
