package io.welvonix.game.model.entity;

import java.util.List;

/**
 * The keyboard clicks sent to the server in one go.
 */
public class KeyboardCLickData {
    /**
     * Null until setEvents; the list is kept as given, not copied.
     */
    private List<KeyboardClickDetail> events;

    public List<KeyboardClickDetail> getEvents() {
        return events;
    }

    public void setEvents(List<KeyboardClickDetail> events) {
        this.events = events;
    }
}
