package io.welvonix.game.model.event;

/**
 * Tells whether the post with this id is now collected.
 */
public class CollectEvent {
    public String id;
    public boolean isCollect;

    /**
     * isCollect starts false; set it before posting when the post was collected.
     */
    public CollectEvent(String id) {
        this.id = id;
    }
}
