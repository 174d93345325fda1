package io.welvonix.game.model.entity;

import io.welvonix.game.ui.base.RV.BaseModel;

/**
 * A letter or header row of the game lists.
 */
public class GameFlag extends BaseModel {
    /**
     * A row type of its own, apart from GameInfo, whose type 1 also marks a letter.
     */
    public int type;
    public String text;
}
