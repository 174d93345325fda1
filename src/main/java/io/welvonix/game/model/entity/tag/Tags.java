/*
 * Holds a list of tags, set once by the constructor; Serializable.
 */
package io.welvonix.game.model.entity.tag;

import java.io.Serializable;
import java.util.List;

public class Tags implements Serializable {
    public List<TagChildren> tags;

    public Tags(List<TagChildren> tags) {
        this.tags = tags;
    }
}
