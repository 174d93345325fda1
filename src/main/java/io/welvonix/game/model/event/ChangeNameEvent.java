package io.welvonix.game.model.event;

/**
 * Carries a keyboard's id and its new name.
 */
public class ChangeNameEvent {
    /**
     * No setters or constructor; the fields are filled only by reflection.
     */
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
