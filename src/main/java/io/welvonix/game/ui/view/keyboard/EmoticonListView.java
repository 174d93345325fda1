package io.welvonix.game.ui.view.keyboard;

import io.welvonix.game.model.entity.FuckingKeyboard.KeyboardEmoticon;

import java.util.List;

/**
 * The emoticon package list: shows the packages or a message.
 */
public interface EmoticonListView {
    void showEmoticonList(List<KeyboardEmoticon> emoticons);

    /**
     * The other outcome of loading the list; the text is shown to the user.
     */
    void showMessage(String message);
}
