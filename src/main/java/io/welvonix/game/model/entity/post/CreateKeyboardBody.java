/*
 * The fields are private and have setters only, so each is filled one by one before the body is
 * sent.
 */
package io.welvonix.game.model.entity.post;

/**
 * Request body creating a keyboard, blank or from a template (keyboard_id).
 */
public class CreateKeyboardBody {
    private String name;
    private String user_id;
    /**
     * Left null when creating a blank keyboard; set to a template's id otherwise.
     */
    private String keyboard_id;
    private int keyboard_type;
    private int status;

    public void setName(String name) {
        this.name = name;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setKeyboard_id(String keyboard_id) {
        this.keyboard_id = keyboard_id;
    }

    public void setKeyboard_type(int keyboard_type) {
        this.keyboard_type = keyboard_type;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
