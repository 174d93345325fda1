/*
 * Generic callbacks receiving a value of type T or an error message.
 */
package io.welvonix.game.view;

public interface ValueView<T> {
    void showValue(T value);
    void showError(String msg);
}
