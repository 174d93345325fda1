/*
 * Callbacks through which results reach the keyboard description screen. They carry lists of
 * statements and comments, single statements added or updated, and single comments added. They
 * also carry a batch of committed statements, the keyboard's info, commit and comment counts,
 * success of starting use, and failure and toast messages.
 */
package io.welvonix.game.ui.view.keyboard;

import io.welvonix.game.model.entity.Comment;
import io.welvonix.game.model.entity.FuckingKeyboard.KeyboardInfo;
import io.welvonix.game.model.entity.FuckingKeyboard.KeyboardNewStatement;

import java.util.List;

/**
 * What the keyboard description screen shows of a keyboard's statements, comments and counts.
 */
public interface KeyboardDesView {
    void showStatements(List<KeyboardNewStatement> statements);

    void onRequestFailed(String message);

    void addStatement(KeyboardNewStatement statement);

    void updateStatement(KeyboardNewStatement statement);

    void onBatchCommitted(List<KeyboardNewStatement> statements);

    void showKeyboardInfo(KeyboardInfo keyboardInfo);

    void onStartUseSuccess();

    void setCommitCount(int count);

    void showComments(List<Comment> comments);

    void addComment(Comment comment);

    void setCommentCount(int count);

    void showToast(String message);
}
