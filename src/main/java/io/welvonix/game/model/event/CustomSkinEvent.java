package io.welvonix.game.model.event;

/**
 * Bus event; intent names what happened, subscribers switch on it.
 */
public class CustomSkinEvent {
    public String intent;

    /**
     * The intent string is the only payload; a null intent carries nothing.
     */
    public CustomSkinEvent(String intent) {
        this.intent = intent;
    }
}
