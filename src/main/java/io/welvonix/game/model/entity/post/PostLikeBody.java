package io.welvonix.game.model.entity.post;

/**
 * Request body of a like: "post" or "comment", and its id.
 */
public class PostLikeBody {
    public String target_type;
    public String target_id;

    /**
     * target_type must be "post" or "comment"; nothing here checks it.
     */
    public PostLikeBody(String target_type, String target_id) {
        this.target_type = target_type;
        this.target_id = target_id;
    }
}
