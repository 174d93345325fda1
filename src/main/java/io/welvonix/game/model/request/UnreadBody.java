package io.welvonix.game.model.request;

/**
 * Marks the chat with target_id as read for user_id.
 */
public class UnreadBody {
    public String target_id;
    public String user_id;

    /**
     * Target first, then user; both are strings, so order matters.
     */
    public UnreadBody(String target_id, String user_id) {
        this.target_id = target_id;
        this.user_id = user_id;
    }
}
