package io.welvonix.game.model.event;

/**
 * Bus event; intent names what happened, subscribers switch on it.
 */
public class LoginEvent {
    public String intent;

    /**
     * The only constructor, so every login event carries an intent.
     */
    public LoginEvent(String intent) {
        this.intent = intent;
    }
}
