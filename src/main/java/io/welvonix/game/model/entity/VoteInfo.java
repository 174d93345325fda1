package io.welvonix.game.model.entity;

import io.welvonix.game.ui.base.RV.BaseModel;

/**
 * A vote a user gave.
 */
public class VoteInfo extends BaseModel {
    public String id;
    /**
     * No initializer; user is null when the answer lacks it.
     */
    public PostUser user;
    public boolean _IS_SHOW_MORE;
    public String _VOTE_ID;
}
