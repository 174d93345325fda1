package io.welvonix.game.model.event;

import io.welvonix.game.model.entity.Channel;

/**
 * A tap on a bottom tab; channel is the page shown when it applies.
 */
public class TabBottomEvent {
    public String intent;
    /**
     * Null unless the sender sets it after construction.
     */
    public Channel channel;

    public TabBottomEvent(String intent) {
        this.intent = intent;
    }
}
