package io.welvonix.game.model.event;

/**
 * Asks for the keyboard at position with this id to be renamed to name.
 */
public class EditKeyboardEvent {
    /**
     * No constructor; all three fields must be set before posting.
     */
    public int position;
    public String id;
    public String name;
}
