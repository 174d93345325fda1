package io.welvonix.game.model.event;

/**
 * The post with this id was shared.
 */
public class ShareSuccessEvent {
    /**
     * Set once in the constructor; there is no setter.
     */
    private String id;

    public ShareSuccessEvent(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
