/*
 * A single callback, showError3, receiving an error message string.
 */
package io.welvonix.game.view;

public interface ErrorView {
    void showError3(String msg);
}
