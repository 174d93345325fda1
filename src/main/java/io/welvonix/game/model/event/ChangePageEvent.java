package io.welvonix.game.model.event;

/**
 * Bus event; intent names what happened, subscribers switch on it.
 */
public class ChangePageEvent {
    public String intent;

    /**
     * intent is compared as a string, so sender and subscriber must spell it alike.
     */
    public ChangePageEvent(String intent) {
        this.intent = intent;
    }
}
