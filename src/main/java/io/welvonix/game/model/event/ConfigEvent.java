package io.welvonix.game.model.event;

/**
 * Bus event; intent names what happened, subscribers switch on it.
 */
public class ConfigEvent {
    public String intent;

    /**
     * Same shape as ChangePageEvent, but a separate type, so each reaches its own subscribers.
     */
    public ConfigEvent(String intent) {
        this.intent = intent;
    }
}
