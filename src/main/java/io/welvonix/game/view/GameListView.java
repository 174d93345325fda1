/*
 * Callbacks receiving one GameInfo or a list, optionally with a title, plus errors and a loading
 * signal.
 */
package io.welvonix.game.view;

import io.welvonix.game.model.entity.GameInfo;

import java.util.List;

public interface GameListView {
    void showGame(GameInfo game);
    void showGames(List<GameInfo> games);
    void showGamesWithTitle(List<GameInfo> games, String title);
    void showError(String msg);
    void showLoading();
}
