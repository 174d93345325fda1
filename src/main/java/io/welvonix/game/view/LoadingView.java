/*
 * Two callbacks: hideLoading, and showError2 receiving an error message.
 */
package io.welvonix.game.view;

public interface LoadingView {
    void hideLoading();
    void showError2(String msg);
}
