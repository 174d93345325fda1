/*
 * Holds a picture's full and thumbnail URLs, its Dimension as float width and height, and the post
 * it belongs to.
 */
package io.welvonix.game.model.entity;

import io.welvonix.game.ui.base.RV.BaseModel;

/**
 * A picture of a post or comment.
 */
public class PicData extends BaseModel {
    public String url;
    public String thumbnail;
    public Dimension dimension;
    public FeedInfo _feedInfo;

    public static class Dimension extends BaseModel {
        public float width;
        public float height;
    }
}
