package io.welvonix.game.model.entity;

import java.io.Serializable;

/**
 * A choice of a filter or picker: its value and the text shown.
 */
public class Option implements Serializable {
    /**
     * value is an int, so a missing value reads 0, not null.
     */
    public int value;
    public String label;

    /** The text a picker shows for it. */
    @Override
    public String toString() {
        return label;
    }
}
