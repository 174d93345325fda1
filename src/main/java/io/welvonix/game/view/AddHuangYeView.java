package io.welvonix.game.view;

import io.welvonix.game.model.entity.GameInfo;
import io.welvonix.game.model.entity.HuangYeGameStat;

/**
 * The screen that binds a HuangYe game account: the stored account, and the results of adding
 * or updating it.
 */
public interface AddHuangYeView {
    /**
     * Receives the account data stored for this game.
     */
    void showGameStat(HuangYeGameStat stat);

    void showError(String error);

    /**
     * Adding and updating each report through their own success and error methods.
     */
    void onAddSuccess(GameInfo gameInfo);

    void showAddError(String error);

    void onUpdateSuccess(GameInfo gameInfo);

    void showUpdateError(String error);
}
