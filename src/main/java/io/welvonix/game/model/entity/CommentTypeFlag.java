package io.welvonix.game.model.entity;

import io.welvonix.game.ui.base.RV.BaseModel;

/**
 * Header row before a group of comments.
 */
public class CommentTypeFlag extends BaseModel {
    /** 1 hot comments, otherwise new comments. */
    public int type;
}
