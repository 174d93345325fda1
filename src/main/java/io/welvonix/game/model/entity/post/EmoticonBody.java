package io.welvonix.game.model.entity.post;

/**
 * Request body adding, removing or moving emoticons.
 */
public class EmoticonBody {
    public String[] mapping_ids;
    public String[] data;
    /**
     * An int, so an unset new_position goes out as 0.
     */
    public int new_position;
}
