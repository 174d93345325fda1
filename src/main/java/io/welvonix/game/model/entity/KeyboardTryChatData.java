package io.welvonix.game.model.entity;

/**
 * A line of the try-keyboard chat and who says it.
 */
public class KeyboardTryChatData {
    /**
     * type tells who says the line; it is 0 until setType.
     */
    private int type;
    private String word;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
    }
}
