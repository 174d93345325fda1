/*
 * Generic callbacks receiving a result of type T or an error string.
 */
package io.welvonix.game.view;

public interface ResultView<T> {
    void showResult(T result);
    void showError(String msg);
}
