package io.welvonix.game.model.event;

/**
 * The user with userId was followed (isFollow) or unfollowed.
 */
public class FollowEvent {
    public String intent;
    public String userId;
    /**
     * False on a new event, which reads as an unfollow unless set.
     */
    public boolean isFollow;

    public FollowEvent(String intent) {
        this.intent = intent;
    }
}
