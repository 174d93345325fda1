/*
 * Callbacks reporting whether posting a comment succeeded, failed or was cancelled.
 */
package io.welvonix.game.view;

import io.welvonix.game.ui.base.RV.BaseModel;

public interface ICommentView {

    void onCommentSuccess(BaseModel baseModel);

    void onCommentFiled();

    void onEscComment();
}
