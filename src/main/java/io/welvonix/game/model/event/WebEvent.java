package io.welvonix.game.model.event;

/**
 * A link caught in a web page; for a share, the link, title and description to share.
 */
public class WebEvent {
    public String intent;
    public String link;
    public String title;
    public String description;

    /**
     * Link, title and description stay null, for events that share nothing.
     */
    public WebEvent(String intent) {
        this.intent = intent;
    }

    /**
     * For a share, all three values travel with the intent.
     */
    public WebEvent(String intent, String link, String title, String description) {
        this.intent = intent;
        this.link = link;
        this.title = title;
        this.description = description;
    }
}
