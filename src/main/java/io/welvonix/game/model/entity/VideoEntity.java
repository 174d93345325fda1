/*
 * Video details model: a preview image, playback flags and counters, identifiers, and a video_url
 * list left untyped as a wildcard.
 */
package io.welvonix.game.model.entity;

import java.util.List;

public class VideoEntity {

    public ImageEntity detail_video_large_image;
    public int show_pgc_subscribe;
    public int direct_play;
    public int video_watch_count;
    public int progress;
    public int video_preloading_flag;
    public String video_id;
    public String video_third_monitor_url;
    public int video_type;
    public int group_flags;
    public int video_watching_count;
    public List<?> video_url;

}
