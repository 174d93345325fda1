/*
 * Callbacks reporting whether a post submission succeeded, failed or was cancelled.
 */
package io.welvonix.game.view;

public interface IPostView {
    void onSubmitSuccess();

    void onSubmitFailed(String msg);

    void onSubmitEsc();
}
