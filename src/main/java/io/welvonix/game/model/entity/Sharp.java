/*
 * Bundles the partner's user, a recommendation text, his game stats and recent posts.
 */
package io.welvonix.game.model.entity;

import io.welvonix.game.ui.base.RV.BaseModel;

import java.util.List;

/**
 * A recommended sparring partner.
 */
public class Sharp extends BaseModel {
    public PostUser user;
    public String for_recommendation;
    public List<GameInfo> stats;
    public List<FeedInfo> posts;
}
