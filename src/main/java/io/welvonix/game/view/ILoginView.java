/*
 * Single callback that reports a successful login to a screen.
 */
package io.welvonix.game.view;

public interface ILoginView {

    void onLoginSuccess();
}
