package io.welvonix.game.model.event;

/**
 * Bus event; intent names what happened, subscribers switch on it.
 */
public class OnSendMsgFailEvent {
    public String intent;

    /**
     * The only constructor, so every failure event carries an intent.
     */
    public OnSendMsgFailEvent(String intent) {
        this.intent = intent;
    }
}
