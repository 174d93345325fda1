package io.welvonix.game.model.entity;

/**
 * A cached page of posts: its number, its json and when it was stored.
 */
public class NewsRecord {
    /**
     * No setters or constructor arguments; only code writing the fields directly or by reflection
     * fills them.
     */
    private int page;
    private String json;
    private long time;

    public int getPage() {
        return page;
    }

    public String getJson() {
        return json;
    }

    public long getTime() {
        return time;
    }
}
