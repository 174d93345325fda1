package io.welvonix.game.ui.view.keyboard;

import io.welvonix.game.model.entity.FuckingKeyboard.FKeyboardDetail;

/**
 * The keyboard trial screen: shows the loaded keyboard detail or a message.
 */
public interface KeyboardTryView {
    void showKeyboardDetail(FKeyboardDetail detail);

    /**
     * The other outcome of loading the detail; the text is shown to the user.
     */
    void showToast(String message);
}
