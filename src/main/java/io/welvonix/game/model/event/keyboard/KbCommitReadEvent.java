package io.welvonix.game.model.event.keyboard;

/**
 * Posted when a keyboard's commits have been read; intent holds the keyboard id.
 */
public class KbCommitReadEvent {
    public String intent;

    /**
     * The argument is the keyboard id, stored in intent.
     */
    public KbCommitReadEvent(String intent) {
        this.intent = intent;
    }
}
