package io.welvonix.game.model.event;

/**
 * Bus event; intent names what happened, subscribers switch on it.
 */
public class GetNotificationEvent {
    public String intent;

    /**
     * A separate type with the same shape, so it reaches only its own subscribers.
     */
    public GetNotificationEvent(String intent) {
        this.intent = intent;
    }
}
