package io.welvonix.game.model.event;

/**
 * Asks for a keyboard of the list to be deleted.
 */
public class DelKeyBoardEvent {
    public String id;
    public int keyboardType;
    public String userId;
    /**
     * A list index taken when sent; rows removed before it shift the target.
     */
    public int position;

    public DelKeyBoardEvent(String id, int keyboardType, String userId, int position) {
        this.id = id;
        this.keyboardType = keyboardType;
        this.userId = userId;
        this.position = position;
    }
}
