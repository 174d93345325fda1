package io.welvonix.game.model.event;

/**
 * Bus event; intent names what happened, subscribers switch on it.
 */
public class ChooseKeyboardEvent {
    public String intent;

    /**
     * Only the intent string tells events of this type apart.
     */
    public ChooseKeyboardEvent(String intent) {
        this.intent = intent;
    }
}
