package io.welvonix.game.model.event;

import io.welvonix.game.model.entity.FeedInfo;

/**
 * A vote was cast on the post feedInfo.
 */
public class VoteEvent {
    public String intent;
    /**
     * Null unless the sender sets it after construction.
     */
    public FeedInfo feedInfo;

    public VoteEvent(String intent) {
        this.intent = intent;
    }
}
