package io.welvonix.game.model.entity.tag;

import io.welvonix.game.ui.base.RV.BaseModel;

/**
 * A tag a user can put on his profile.
 */
public class TagChildren extends BaseModel {
    public String id;
    public String name;
    public int type;
    /**
     * False on a new tag, and when the answer lacks the key.
     */
    public boolean isChoose;
}
