package io.welvonix.game.view;

import io.welvonix.game.model.entity.PostUser;

/**
 * A chat partner's details: setBlacklisted reports whether he is on the blacklist, and the other
 * callbacks how a check, an add or a removal ended.
 */
public interface UserActionView {
    void showUser(PostUser user);
    void showError(String msg);
    void onRemoveFromBlacklistFailed();
    void onAddedToBlacklist();
    void setBlacklisted(boolean blacklisted);
    void onBlacklistCheckFailed();
    void onRemovedFromBlacklist();
    void onAddToBlacklistFailed();
}
