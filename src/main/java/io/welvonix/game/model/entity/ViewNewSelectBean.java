/*
 * Records a device video's path, thumbnail path, duration, width and height; the class has setters
 * only.
 */
package io.welvonix.game.model.entity;

/**
 * A video found on the device.
 */
public class ViewNewSelectBean {
    /**
     * Each field stays null or zero until its setter runs.
     */
    private String path;
    private String thumbPath;
    private long duration;
    private int width;
    private int height;

    public void setPath(String path) {
        this.path = path;
    }

    public void setThumbPath(String thumbPath) {
        this.thumbPath = thumbPath;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
