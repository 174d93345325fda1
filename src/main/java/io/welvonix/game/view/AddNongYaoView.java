package io.welvonix.game.view;

import io.welvonix.game.model.entity.GameInfo;
import io.welvonix.game.model.entity.NongYaoGameStat;

/**
 * The screen that binds a NongYao game account: the stored data, and the results of adding or
 * updating it.
 */
public interface AddNongYaoView {
    /**
     * Receives the game data stored for this account.
     */
    void onGameStatLoaded(NongYaoGameStat stat);

    void showError(String error);

    /**
     * Adding and updating each report through their own success and error methods.
     */
    void onAddSuccess(GameInfo gameInfo);

    void showAddError(String error);

    void onUpdateSuccess(GameInfo gameInfo);

    void showUpdateError(String error);
}
