package io.welvonix.game.model.entity;

import io.welvonix.game.ui.base.RV.BaseModel;

/**
 * A recommended sparring partner.
 */
public class Sharp extends BaseModel {
    public PostUser user;
    public String for_recommendation;
}
