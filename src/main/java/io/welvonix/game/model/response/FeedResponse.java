package io.welvonix.game.model.response;

import io.welvonix.game.model.entity.FeedInfo;

import java.util.List;

/**
 * One page of a feed tab; requested_at is the cursor for the next older page.
 */
public class FeedResponse {
    public List<FeedInfo> data;
    public boolean has_more;
    public boolean load_from_local;
    /**
     * A double, so a fractional cursor is kept as sent.
     */
    public double requested_at;
}
