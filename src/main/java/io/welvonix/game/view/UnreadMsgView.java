/*
 * Callbacks receiving an UnreadMsgInfo, error or message text, and a signal to hide loading.
 */
package io.welvonix.game.view;

import io.welvonix.game.model.entity.UnreadMsgInfo;

public interface UnreadMsgView {
    void showUnreadMsg(UnreadMsgInfo msgInfo);
    void showError(String msg);
    void showMessage(String msg);
    void hideLoading();
}
