/*
 * Callbacks that deliver a comment's detail, its list items, or a failure message.
 */
package io.welvonix.game.view;

import io.welvonix.game.model.entity.Comment;
import io.welvonix.game.ui.base.RV.BaseModel;

import java.util.List;

public interface ICommentDetailView {

    void onSuccess(List<BaseModel> list);

    void onDesSuccess(Comment comment);

    void onFail(String msg);

}
