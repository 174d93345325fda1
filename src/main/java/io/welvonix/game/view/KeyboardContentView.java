/*
 * Callbacks taking FKeyboardDetail as detail or preview, FKeyboardContent either alone or at an
 * int position, a count, messages and errors, plus loading-end, completion and retry signals.
 */
package io.welvonix.game.view;

import io.welvonix.game.model.entity.FuckingKeyboard.FKeyboardContent;
import io.welvonix.game.model.entity.FuckingKeyboard.FKeyboardDetail;

public interface KeyboardContentView {
    void showDetail(FKeyboardDetail detail);
    void showError(String msg);
    void hideLoading();
    void showCount(int count);
    void showPreview(FKeyboardDetail detail);
    void showMessage(String msg);
    void onComplete();
    void showContentAt(int position, FKeyboardContent contents);
    void showContent(FKeyboardContent content);
    void onRetry();
}
