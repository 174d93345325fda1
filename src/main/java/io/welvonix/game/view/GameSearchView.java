/*
 * Callbacks receiving a GameInfo list or an error message.
 */
package io.welvonix.game.view;

import io.welvonix.game.model.entity.GameInfo;

import java.util.List;

public interface GameSearchView {
    void showGames(List<GameInfo> games);
    void showError(String msg);
}
