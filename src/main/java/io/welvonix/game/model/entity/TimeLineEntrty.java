package io.welvonix.game.model.entity;

import java.util.List;

/**
 * A page of the follow timeline.
 */
public class TimeLineEntrty {
    public List<FeedInfo> data;
    /**
     * False when the answer lacks has_more, which reads as no more pages.
     */
    public boolean has_more;
}
