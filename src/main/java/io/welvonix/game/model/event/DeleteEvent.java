package io.welvonix.game.model.event;

/**
 * A post or a comment was deleted; intent tells which, feedId or commentId names it.
 */
public class DeleteEvent {
    public String intent;
    /**
     * Only the id matching the intent is set; the other stays null.
     */
    public String feedId;
    public String commentId;

    public DeleteEvent(String intent) {
        this.intent = intent;
    }
}
