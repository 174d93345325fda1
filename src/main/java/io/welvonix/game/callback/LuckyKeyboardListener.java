/*
 * Receives a loaded list of lucky keyboard entries, an error message, or the detail of one
 * keyboard.
 */
package io.welvonix.game.callback;

import io.welvonix.game.model.entity.FuckingKeyboard.FKeyboardDetail;
import io.welvonix.game.model.entity.FuckingKeyboard.LuckyKeyboardInfo;

import java.util.List;

public interface LuckyKeyboardListener {
    void onLuckyListLoaded(List<LuckyKeyboardInfo> luckyKeyboardInfos);
    void onLuckyError(String errorMsg);
    void onLuckyDetail(FKeyboardDetail detail);
}
