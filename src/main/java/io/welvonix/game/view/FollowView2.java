/*
 * Callbacks taking a PostUser list plus a string list, an error, and completion.
 */
package io.welvonix.game.view;

import io.welvonix.game.model.entity.PostUser;

import java.util.List;

public interface FollowView2 {
    void showError(String msg);
    void showFollowStatus(List<PostUser> user, List<String> type);
    void onFollowDone();
}
