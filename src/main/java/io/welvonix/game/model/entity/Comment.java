/*
 * Comment data for the feed: each comment carries its author, counters, picture lists and a list
 * of SonComment entries. Through PatchTarget it can point back at the post or the parent comment
 * it was written on.
 */
package io.welvonix.game.model.entity;

import java.util.List;
import io.welvonix.game.ui.base.RV.BaseModel;

public class Comment extends BaseModel {
    public String id;
    public String content;
    public PostUser user;
    public String user_id;
    public int created_at;
    public int like_count;
    public boolean liked;
    public int comment_count;
    public int level;
    public List<String> urls;
    public List<String> thumbnails;
    public List<SonComment> latest_comments;
    public PatchTarget patch_target;
    public String root_comment_id;
    public List<PicData> _picDatas;
    public int _tag_item;
    public int _position_on_view;

    /** What a comment was written on: a post, or another comment. */
    public static class PatchTarget extends BaseModel {
        /**
         * The comment field nests the enclosing Comment type itself, so a target comment can carry
         * a target of its own in turn.
         */
        public FeedInfo post;
        public Comment comment;
    }
}
