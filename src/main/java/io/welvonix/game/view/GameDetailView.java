/*
 * Callbacks receiving a GameInfo, a GameSegment, error or message text, and a request to show
 * loading.
 */
package io.welvonix.game.view;

import io.welvonix.game.model.entity.GameInfo;
import io.welvonix.game.model.entity.GameSegment;

public interface GameDetailView {
    void showGame(GameInfo game);
    void showSegment(GameSegment segment);
    void showError(String msg);
    void showMessage(String msg);
    void showLoading();
}
