/*
 * Callbacks receiving a list of PostUser objects or an error message.
 */
package io.welvonix.game.view;

import io.welvonix.game.model.entity.PostUser;

import java.util.List;

public interface PostUserListView {
    void showUsers(List<PostUser> users);
    void showError(String msg);
}
