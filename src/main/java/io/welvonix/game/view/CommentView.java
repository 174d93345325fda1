/*
 * Callbacks receiving one Comment, a comment list typed as BaseModel items, or an error.
 */
package io.welvonix.game.view;

import io.welvonix.game.model.entity.Comment;
import io.welvonix.game.ui.base.RV.BaseModel;

import java.util.List;

public interface CommentView {
    void showComment(Comment comment);
    void showComments(List<BaseModel> comments);
    void showError(String msg);
}
