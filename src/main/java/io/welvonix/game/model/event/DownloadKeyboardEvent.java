package io.welvonix.game.model.event;

/**
 * Asks for the keyboard with this id to be downloaded.
 */
public class DownloadKeyboardEvent {
    public String id;

    /**
     * Stores the id as given; a null id is not rejected here.
     */
    public DownloadKeyboardEvent(String id) {
        this.id = id;
    }
}
