/*
 * Holds the values sent when a custom keyboard is edited. The only constructor takes all six
 * fields at once, so a caller must supply each of them, not just the ones it changes.
 */
package io.welvonix.game.model.request;

/**
 * The editable fields of a custom keyboard.
 */
public class UpdateKeyboardBody {
    public String name;
    public String description;
    public String topic_id;
    public int keyboard_type;
    public String icon;
    public int status;

    public UpdateKeyboardBody(String name, String description, String topic_id, int keyboard_type,
                              String icon, int status) {
        this.name = name;
        this.description = description;
        this.topic_id = topic_id;
        this.keyboard_type = keyboard_type;
        this.icon = icon;
        this.status = status;
    }
}
