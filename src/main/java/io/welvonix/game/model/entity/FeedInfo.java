/*
 * A feed post with its content, author, counters and vote options. It links a keyboard both by
 * keyboard_id and as a nested FeedKeyBoard, and holds its hottest comments as full Comment
 * objects.
 */
package io.welvonix.game.model.entity;

import java.util.List;
import io.welvonix.game.ui.base.RV.BaseModel;

/**
 * A post of the feed.
 */
public class FeedInfo extends BaseModel {
    public String id;
    /** 1 pictures, 2 video, 3 text. */
    public int post_type;
    public int type;
    public PostContent content;
    public PostUser user;
    public int like_count;
    public boolean liked;
    public int comment_count;
    public int share_count;
    public String share_url;
    public boolean collected;
    public int total_vote_count;
    public List<Vote> options;
    public String keyboard_id;
    public FeedKeyBoard keyboard;
    public List<Comment> hottest_comments;
    public int _show_type;
    public String _tab_id;
    public boolean _isSimulate;
}
