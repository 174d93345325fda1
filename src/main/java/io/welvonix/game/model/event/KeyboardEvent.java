package io.welvonix.game.model.event;

/**
 * Bus event; intent names what happened, subscribers switch on it.
 */
public class KeyboardEvent {
    /**
     * Set once by the constructor; subscribers switch on its value.
     */
    public String intent;

    /**
     * The only constructor, so every event is built with an intent.
     */
    public KeyboardEvent(String intent) {
        this.intent = intent;
    }
}
