/*
 * Reports a selected index, the loaded skin list, a skin name, or a failure message.
 */
package io.welvonix.game.callback;

import io.welvonix.game.model.entity.KeyboardSkinInfo;

import java.util.List;

public interface KeyboardSkinLoadListener {
    void onIndexSelected(int index);

    void onSkinListLoaded(List<KeyboardSkinInfo> infos);

    void onSkinLoadedName(String name);

    void onLoadFailed(String message);
}
