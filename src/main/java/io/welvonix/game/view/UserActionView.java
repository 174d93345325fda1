package io.welvonix.game.view;

import io.welvonix.game.model.entity.PostUser;

/**
 * onFollowStart and onFollowEnd bracket a follow request, and setFollowed reports the resulting
 * state.
 */
public interface UserActionView {
    void showUser(PostUser user);
    void showError(String msg);
    void showLoading();
    void hideLoading();
    void setFollowed(boolean followed);
    void onFollowStart();
    void onFollowEnd();
    void onComplete();
}
