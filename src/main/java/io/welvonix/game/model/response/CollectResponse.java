package io.welvonix.game.model.response;

import io.welvonix.game.model.entity.FeedInfo;

/**
 * One collection of the user; target is the collected post.
 */
public class CollectResponse {
    /**
     * The collected post; null when the answer has no target.
     */
    public FeedInfo target;
}
