package io.welvonix.game.storage;

import com.google.gson.Gson;

import io.welvonix.game.app.GameApp;
import io.welvonix.game.model.entity.FuckingKeyboard.FKeyboardDetail;
import io.welvonix.game.utils.CacheManager;
import io.welvonix.game.utils.PreferenceUtils;

/**
 * The phrase ("fast") keyboard: its whole detail as JSON in the cache and its id in preferences,
 * both under "fastKeyboardId", where the keyboard service reads them.
 */
public class FastKeyboardStore {

    /**
     * Each save replaces the previous keyboard in both places. A null keyboard is cached as JSON
     * null and then throws at getId.
     */
    public static void save(FKeyboardDetail keyboard) {
        CacheManager.get(GameApp.getAppContext()).put("fastKeyboardId", new Gson().toJson(keyboard));
        PreferenceUtils.put("fastKeyboardId", keyboard.getId());
    }
}
