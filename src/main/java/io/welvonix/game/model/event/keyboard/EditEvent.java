package io.welvonix.game.model.event.keyboard;

/**
 * Bus event; intent names what happened, subscribers switch on it.
 */
public class EditEvent {
    public String intent;

    /**
     * The only constructor, so every edit event carries an intent.
     */
    public EditEvent(String intent) {
        this.intent = intent;
    }
}
