package io.welvonix.game.model.event;

/**
 * Asks for a keyboard to be added; json is the request body to send.
 */
public class AddEvent {
    /**
     * No setter or constructor; json is null unless written by reflection.
     */
    private String json;

    public String getJson() {
        return json;
    }
}
