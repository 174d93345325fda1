package io.welvonix.game.model.event;

/**
 * Names a keyboard to put into the local list before the server knows of it.
 */
public class AddFakeKeyboardEvent {
    public String id;
    public String name;
    public String description;

    /**
     * Arguments are kept as given; nothing checks them for null.
     */
    public AddFakeKeyboardEvent(String id, String name, String description) {
        this.id = id;
        this.name = name;
        this.description = description;
    }
}
