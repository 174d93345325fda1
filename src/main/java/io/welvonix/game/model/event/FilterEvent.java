package io.welvonix.game.model.event;

import io.welvonix.game.model.request.SharpFilterBody;

/**
 * Carries the confirmed player filter of one tab.
 */
public class FilterEvent {
    public String intent;
    /**
     * Null until set after construction; intent alone says which tab.
     */
    public SharpFilterBody sharpFilterBody;

    public FilterEvent(String intent) {
        this.intent = intent;
    }
}
