/*
 * Callbacks that supply an unread count, user info, or an error message to a profile screen.
 */
package io.welvonix.game.view;

import io.welvonix.game.model.entity.PostUser;

public interface IMineView {

    void setUnRead(int unRead);

    void onUserInfo(PostUser postUser);

    void getInfoError(String msg);
}
