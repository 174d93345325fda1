package io.welvonix.game.model.event;

import io.welvonix.game.model.entity.Comment;
import io.welvonix.game.model.entity.SonComment;

/**
 * A long-press menu choice on a comment or a reply; intent tells which.
 */
public class CommentLongClickEvent {
    public String intent;
    public Comment comment;
    public SonComment sonComment;

    /**
     * Only intent is set here; a reply choice needs sonComment filled in, a comment choice needs
     * comment.
     */
    public CommentLongClickEvent(String intent) {
        this.intent = intent;
    }
}
