package io.welvonix.game.model.event;

import io.welvonix.game.model.entity.Comment;

/**
 * A like on a post (id) or on a comment.
 */
public class LikeEvent {
    public String intent;
    public Comment comment;
    public boolean isLike;
    public String id;

    /**
     * Leaves every field empty; the sender fills them one by one.
     */
    public LikeEvent() {
    }

    public LikeEvent(String intent) {
        this.intent = intent;
    }
}
