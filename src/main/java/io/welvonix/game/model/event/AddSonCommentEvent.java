/*
 * Event object wrapping one SonComment, which a plain getter and setter read and replace.
 */
package io.welvonix.game.model.event;

import io.welvonix.game.model.entity.SonComment;

/**
 * 担当添加子评论的时候，需要的一个装载类
 */

public class AddSonCommentEvent {
    private SonComment comment;

    public SonComment getComment() {
        return comment;
    }

    public void setComment(SonComment comment) {
        this.comment = comment;
    }
}
