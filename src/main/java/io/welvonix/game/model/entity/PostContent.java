package io.welvonix.game.model.entity;

import java.util.List;
import io.welvonix.game.ui.base.RV.BaseModel;

/**
 * The content of a post: text, pictures or a video.
 */
public class PostContent extends BaseModel {
    public String text;
    public String cover_url;
    /**
     * urls and thumbnails are separate lists; nothing here keeps them the same length.
     */
    public List<String> urls;
    public List<String> thumbnails;
    public List<PicData> items;
    public int duration;
    public int played_count;
    public int progress;
}
