/*
 * Callbacks that report profile-change, upload and logout results to a screen.
 */
package io.welvonix.game.view;

public interface IChangeProfileView {

    void profileChanged();

    void onUploadSucceed();

    void onUploadFailed(String msg);

    void logoutSuccessful();

}
