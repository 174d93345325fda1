package io.welvonix.game.model.event;

/**
 * Asks for a phrase to be edited: keyboard id, current text, list position and content path.
 */
public class EditFastKeyboardEvent {
    public String id;
    public String text;
    public int position;
    public String path;

    /**
     * Argument order is id, text, position, path, unlike DelFastKeyboardEvent's position, id,
     * path.
     */
    public EditFastKeyboardEvent(String id, String text, int position, String path) {
        this.id = id;
        this.text = text;
        this.position = position;
        this.path = path;
    }
}
