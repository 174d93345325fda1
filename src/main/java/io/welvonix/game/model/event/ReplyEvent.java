/*
 * Event bundling a Comment with its feed id and a list position, all set by the constructor.
 */
package io.welvonix.game.model.event;

import io.welvonix.game.model.entity.Comment;

public class ReplyEvent {
    public Comment comment;
    public String feedId;
    public int position;
    public ReplyEvent(Comment comment, String feedId, int position) {
        this.comment = comment;
        this.feedId = feedId;
        this.position = position;
    }
}
