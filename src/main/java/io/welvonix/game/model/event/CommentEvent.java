package io.welvonix.game.model.event;

import io.welvonix.game.model.entity.Comment;
import io.welvonix.game.model.entity.SonComment;

/**
 * A tap on a comment or a reply; intent tells which action, comment or sonComment the target.
 */
public class CommentEvent {
    public String intent;
    public Comment comment;
    public SonComment sonComment;

    /**
     * comment and sonComment start null; set the one the intent refers to.
     */
    public CommentEvent(String intent) {
        this.intent = intent;
    }
}
