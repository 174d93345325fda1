/*
 * Callbacks signalling a finished refresh or receiving an error message.
 */
package io.welvonix.game.view;

public interface RetryView {
    void onRefreshDone();
    void showError(String msg);
}
