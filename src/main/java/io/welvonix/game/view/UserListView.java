/*
 * Callbacks taking a PostUser list, or an error message instead.
 */
package io.welvonix.game.view;

import io.welvonix.game.model.entity.PostUser;

import java.util.List;

public interface UserListView {
    void showUsers(List<PostUser> users);
    void showError(String msg);
}
