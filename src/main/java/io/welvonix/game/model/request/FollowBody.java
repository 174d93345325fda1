package io.welvonix.game.model.request;

import java.util.List;

/**
 * Follows the users with these ids.
 */
public class FollowBody {
    public List<String> followed_ids;

    /**
     * Keeps the caller's list itself; later changes to it show here.
     */
    public FollowBody(List<String> followed_ids) {
        this.followed_ids = followed_ids;
    }
}
