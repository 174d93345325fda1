package io.welvonix.game.model.entity.post;

/**
 * Request body of a keyboard content.
 */
public class ContentBody {
    /**
     * text and path stay null until their setters run.
     */
    private String text;
    private String path;

    public void setText(String text) {
        this.text = text;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
