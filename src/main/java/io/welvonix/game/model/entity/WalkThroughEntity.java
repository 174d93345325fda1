/*
 * List-item model for one user entry: name, avatar address, follower count and id.
 */
package io.welvonix.game.model.entity;

import io.welvonix.game.ui.base.RV.BaseModel;

public class WalkThroughEntity extends BaseModel {

    public String name;
    public String avatar_url;
    public int follower_count;
    public String id;

}
