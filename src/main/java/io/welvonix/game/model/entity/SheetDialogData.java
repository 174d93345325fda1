package io.welvonix.game.model.entity;

/**
 * A keyboard offered in a bottom sheet: its name and id.
 */
public class SheetDialogData {
    private String keyboard;
    private String id;

    /**
     * No setters, so the pair stays as constructed.
     */
    public SheetDialogData(String keyboard, String id) {
        this.keyboard = keyboard;
        this.id = id;
    }

    public String getKeyboard() {
        return keyboard;
    }

    public String getId() {
        return id;
    }
}
