/*
 * Reports a skin selected by index, a skin name, the loaded skin list, an installed skin id or a
 * load failure.
 */
package io.welvonix.game.callback;

import io.welvonix.game.model.entity.KeyboardSkinInfo;

import java.util.List;

public interface KeyboardSkinListener {
    void onSkinChanged(int index);

    void onSkinNameLoaded(String name);

    void onSkinsLoaded(List<KeyboardSkinInfo> list);

    void onSkinInstalled(String skinId);

    void onLoadFailed(String error);
}
