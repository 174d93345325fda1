/*
 * Callbacks receiving an error message or signalling that content is empty.
 */
package io.welvonix.game.view;

public interface SimpleStatusView {
    void showError(String msg);
    void showEmpty();
}
