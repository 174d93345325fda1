/*
 * Callbacks for page state: loading hidden, empty content, or an error message.
 */
package io.welvonix.game.view;

public interface PageStatusView {
    void hideLoading();

    void showEmpty();

    void showError(String msg);
}
