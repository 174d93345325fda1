package io.welvonix.game.model.entity;

/**
 * One candidate of the input method and its kind.
 */
public class CandidateEntity {
    private String content;
    /**
     * An int, so it is 0 when never set.
     */
    private int type;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
