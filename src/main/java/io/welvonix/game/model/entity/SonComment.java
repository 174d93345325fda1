package io.welvonix.game.model.entity;

import java.util.List;
import io.welvonix.game.ui.base.RV.BaseModel;

/**
 * A reply under a comment.
 */
public class SonComment extends BaseModel {
    public String id;
    public String content;
    public PostUser user;
    /**
     * user_id and user.id may both be sent; nothing here keeps them equal.
     */
    public String user_id;
    public int created_at;
    public int like_count;
    public boolean liked;
    public List<String> urls;
    public List<String> thumbnails;
    /** The comment this one answers. */
    public Comment target;
    public List<PicData> _picDatas;
}
