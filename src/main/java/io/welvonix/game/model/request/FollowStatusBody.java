package io.welvonix.game.model.request;

import java.util.List;

/**
 * Asks the follow status of the users with these ids.
 */
public class FollowStatusBody {
    public List<String> user_ids;

    /**
     * Keeps the caller's list itself; later changes to it show here.
     */
    public FollowStatusBody(List<String> user_ids) {
        this.user_ids = user_ids;
    }
}
