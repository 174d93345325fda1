/*
 * Receives a loaded tag list and a single tag name.
 */
package io.welvonix.game.callback;

import io.welvonix.game.model.entity.FuckingKeyboard.FKeyboardTag;

import java.util.List;

public interface KeyboardTagListener {
    void onTagsLoaded(List<FKeyboardTag> fkTags);

    void onTagName(String tagName);
}
