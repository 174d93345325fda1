package io.welvonix.game.model.event;

import io.welvonix.game.model.entity.tag.TagChildren;

/**
 * The user's tags changed; tag is the new one when one was created.
 */
public class TagEvent {
    public TagChildren tag;

    /**
     * No tag: the tags changed but none was created.
     */
    public TagEvent() {
    }

    public TagEvent(TagChildren tag) {
        this.tag = tag;
    }
}
