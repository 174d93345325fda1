package io.welvonix.game.ui.view.keyboard;

import io.welvonix.game.model.entity.FuckingKeyboard.KeyboardEmoticon;

/**
 * One emoticon package's pictures: shows the package, drops the chosen pictures, or shows a message.
 */
public interface EmoticonDataView {
    /**
     * Called with the loaded package; showMessage carries the other outcome.
     */
    void showEmoticon(KeyboardEmoticon emoticon);

    void clearChosen();

    void showMessage(String message);
}
