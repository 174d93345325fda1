/*
 * Receives a loaded skin bean, then its title, author, preview and URL as separate strings.
 */
package io.welvonix.game.callback;

import io.welvonix.game.model.entity.FuckingKeyboard.KeyboardSkinBean;

public interface KeyboardSkinBeanListener {
    void onSkinBeanLoaded(KeyboardSkinBean bean);
    void onSkinTitle(String title);
    void onSkinAuthor(String author);
    void onSkinPreview(String preview);
    void onSkinUrl(String url);
}
