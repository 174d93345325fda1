package io.welvonix.game.model.response;

import io.welvonix.game.model.entity.FeedInfo;

import java.util.List;

/**
 * One page of the timeline of followed users.
 */
public class HomeFollowResponse {
    /**
     * Posts of followed users for this page; may be empty.
     */
    public List<FeedInfo> data;
}
