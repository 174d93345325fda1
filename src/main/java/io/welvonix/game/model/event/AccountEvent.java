package io.welvonix.game.model.event;

/**
 * Account flow event; tag names the step that finished.
 */
public class AccountEvent {
    public String tag;

    /**
     * Subscribers compare tag as a string; a mistyped tag matches nothing.
     */
    public AccountEvent(String tag) {
        this.tag = tag;
    }
}
