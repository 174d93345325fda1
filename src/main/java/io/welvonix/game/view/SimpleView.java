/*
 * Callbacks signalling progress with no arguments or receiving an error message.
 */
package io.welvonix.game.view;

public interface SimpleView {
    void showProgress();
    void showError(String msg);
}
