/*
 * Holds the category, session and content of one click, each as a name and an id, plus the
 * keyboard name and the statement.
 */
package io.welvonix.game.model.entity;

/**
 * One click on a keyboard phrase: where it is and what was sent.
 */
public class KeyboardClickDetail {
    /**
     * The names and the statement can only be set in this class; only the three ids can also be
     * read back through getters.
     */
    private String keyboard;
    private String category;
    /**
     * categoryId pairs with category, as sessionId and contentId pair with session and content.
     */
    private String categoryId;
    private String session;
    private String sessionId;
    private String content;
    private String contentId;
    private String statement;

    public void setKeyboard(String keyboard) {
        this.keyboard = keyboard;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public void setSession(String session) {
        this.session = session;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public void setStatement(String statement) {
        this.statement = statement;
    }
}
