package io.welvonix.game.model.entity;

/**
 * A banner: its image address and the page it opens.
 */
public class BannersDetailData {
    private String url;
    private String link;

    /**
     * There are no setters, so both values stay null unless the answer sets them.
     */
    public String getUrl() {
        return url;
    }

    public String getLink() {
        return link;
    }
}
