/*
 * Feed entry model. Its snake_case public fields line up with JSON keys under Gson's default field
 * naming. They group the article, images, video and author data for one item.
 */
package io.welvonix.game.model.entity;

import com.google.gson.Gson;

import java.util.List;

public class News {
    public int feed_type;
    public String item_id;

    public String source;
    public String title;
    public int article_type;
    public String article_url;
    public int gallary_image_count;
    public List<ImageEntity> image_list;
    public ImageEntity middle_image;
    public String url;
    public String group_id;
    public int video_duration;
    public int video_style;
    public PostUser user_info;
    public VideoEntity video_detail_info;
    public boolean has_image;
    public boolean has_video;

    public String tag;
    public int hot;
    public long behot_time;
    public int comment_count;



    /**
     * Serialises the fields to JSON with a new Gson instance, so printing an entry shows its full
     * content.
     */
    @Override
    public String toString() {
        return new Gson().toJson(this);
    }

}
