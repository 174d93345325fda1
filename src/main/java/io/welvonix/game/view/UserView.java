/*
 * Callbacks receiving one PostUser or an error message string.
 */
package io.welvonix.game.view;

import io.welvonix.game.model.entity.PostUser;

public interface UserView {
    void showUser(PostUser user);
    void showError(String msg);
}
