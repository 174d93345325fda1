package io.welvonix.game.model.request;

import java.util.List;

/**
 * A new comment ("post" target) or reply ("comment" target), with its image urls.
 */
public class CommentBody {
    public String content;
    /**
     * "post" or "comment"; target_id is then a post or comment id.
     */
    public String target_type;
    public String target_id;
    public String target_user_id;
    public List<String> urls;
}
