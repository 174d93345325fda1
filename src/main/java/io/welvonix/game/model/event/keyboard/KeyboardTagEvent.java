package io.welvonix.game.model.event.keyboard;

/**
 * Bus event; intent names what happened, subscribers switch on it.
 */
public class KeyboardTagEvent {
    public String intent;

    /**
     * The only constructor, so every tag event carries an intent.
     */
    public KeyboardTagEvent(String intent) {
        this.intent = intent;
    }
}
