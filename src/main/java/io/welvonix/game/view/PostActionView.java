/*
 * Callbacks receiving a PostUser, a result of title, description and count, errors, loading state
 * and success.
 */
package io.welvonix.game.view;

import io.welvonix.game.model.entity.PostUser;

public interface PostActionView {
    void showUser(PostUser user);
    void showError(String msg);
    void showResult(String title, String desc, int count);
    void hideLoading();
    void showLoading();
    void onSuccess();
}
