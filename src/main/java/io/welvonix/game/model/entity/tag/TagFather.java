package io.welvonix.game.model.entity.tag;

import java.util.List;

/**
 * A group of tags.
 */
public class TagFather {
    public String name;
    /**
     * No initializer; null, not empty, when a group has no children key.
     */
    public List<TagChildren> children;
}
