package io.welvonix.game.model.event;

import io.welvonix.game.model.entity.Comment;

/**
 * A long press on a comment under a post.
 */
public class FeedCommentLongClickEvent {
    public Comment comment;

    /**
     * Holds the Comment as given, so edits to it show in the event.
     */
    public FeedCommentLongClickEvent(Comment comment) {
        this.comment = comment;
    }
}
