package io.welvonix.game.model.entity;

import java.util.List;
import io.welvonix.game.ui.base.RV.BaseModel;

/**
 * A player's account data in one game.
 */
public class GameData extends BaseModel {
    public String game_identify;
    /**
     * No initializer, so this stays null, not empty, when the json lacks it.
     */
    public List<String> upload_urls;
}
