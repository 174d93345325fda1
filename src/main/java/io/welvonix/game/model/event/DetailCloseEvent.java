package io.welvonix.game.model.event;

/**
 * State of a post when its detail page closes, for the list row at position of the channel.
 */
public class DetailCloseEvent {
    private String channelCode;
    private int position;
    private int commentCount;
    /**
     * No setters or constructor; fields are filled only by reflection, otherwise 0 or null.
     */
    private int progress;

    public String getChannelCode() {
        return channelCode;
    }

    public int getPosition() {
        return position;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public int getProgress() {
        return progress;
    }
}
