/*
 * Receives a keyboard detail, its title, description and tags as separate strings, plus show and
 * hide events.
 */
package io.welvonix.game.callback;

import io.welvonix.game.model.entity.FuckingKeyboard.FKeyboardDetail;

public interface KeyboardDetailViewListener {
    void onDetailShown(FKeyboardDetail fKeyboardDetail);

    void onTitleChanged(String title);
    void onDescriptionChanged(String description);
    void onTagChanged(String tags);

    void onShow();
    void onHide();
}
