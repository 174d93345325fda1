/*
 * Callbacks receiving an int count or an error message string.
 */
package io.welvonix.game.view;

public interface CountView {
    void showCount(int count);
    void showError(String msg);
}
