package io.welvonix.game.model.event;

/**
 * Shows or hides a red point; intent names which one.
 */
public class RedPointEvent {
    public String intent;
    /**
     * Defaults to false, so an event left unset hides the point.
     */
    public boolean isShow;
}
