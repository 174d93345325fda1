/*
 * Receives either a loaded keyboard detail entity or an error message string.
 */
package io.welvonix.game.callback;

import io.welvonix.game.model.entity.FuckingKeyboard.FKeyboardDetail;

/**
 * 键盘详情监听器
 */
public interface KeyboardDetailListener {

    void onDetailLoaded(FKeyboardDetail detailEntity);

    void onDetailError(String error);

}
