package io.welvonix.game.model.event;

/**
 * A tap on a top tab (tabId), or whether to show followed users (showUser).
 */
public class TabTopEvent {
    public String intent;
    public String tabId;
    /**
     * Defaults to false when the sender sets only tabId.
     */
    public boolean showUser;

    public TabTopEvent(String intent) {
        this.intent = intent;
    }
}
