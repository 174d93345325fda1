package io.welvonix.game.model.event;

/**
 * Asks for the phrase at this list position, keyboard id and content path to be deleted.
 */
public class DelFastKeyboardEvent {
    /**
     * position indexes the shown list, so it goes stale once items before it change.
     */
    public int position;
    public String id;
    public String path;

    public DelFastKeyboardEvent(int position, String id, String path) {
        this.position = position;
        this.id = id;
        this.path = path;
    }
}
