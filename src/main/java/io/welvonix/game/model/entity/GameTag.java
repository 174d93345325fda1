package io.welvonix.game.model.entity;

import io.welvonix.game.ui.base.RV.BaseModel;

/**
 * One stat of a game, e.g. the rank ("division").
 */
public class GameTag extends BaseModel {
    public String key;
    public String name;
    /**
     * value and option may both carry the stat; nothing here keeps them in step.
     */
    public String value;
    public String icons;
    public Option option;
    public String _userId;
}
