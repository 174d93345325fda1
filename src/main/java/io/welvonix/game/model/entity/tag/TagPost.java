package io.welvonix.game.model.entity.tag;

/**
 * Request body adding a tag, chosen (tag_id) or typed (name).
 */
public class TagPost {
    public String tag_id;
    public String name;
    /**
     * tag_type goes out as 0 when left unset.
     */
    public int tag_type;
}
