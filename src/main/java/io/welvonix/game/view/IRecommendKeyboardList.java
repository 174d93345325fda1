/*
 * Callbacks delivering a list of recommended keyboard entries or a failure message.
 */
package io.welvonix.game.view;

import io.welvonix.game.model.entity.FuckingKeyboard.KeyboardInfo;

import java.util.List;

public interface IRecommendKeyboardList {

    void onGetMyKeyboardSuccess(List<KeyboardInfo> data);

    void onGetMyKeyboardFail(String msg);
}
