package io.welvonix.game.model.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A filter of a channel and its choices.
 */
public class Property implements Serializable {
    public String key;
    /**
     * Option must stay Serializable too, or serialising a Property throws.
     */
    public List<Option> options;
}
