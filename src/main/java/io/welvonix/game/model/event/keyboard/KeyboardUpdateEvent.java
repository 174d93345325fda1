package io.welvonix.game.model.event.keyboard;

import io.welvonix.game.model.entity.FuckingKeyboard.FKeyboardTag;

/**
 * Carries a keyboard's edited name, description, topic and icon as the server confirmed them.
 */
public class KeyboardUpdateEvent {
    public String id;
    public String des;
    public String name;
    public FKeyboardTag topic;
    public String icon;

    /**
     * Description comes before name; both are strings, so swapped arguments still compile.
     */
    public KeyboardUpdateEvent(String id, String des, String name, FKeyboardTag topic, String icon) {
        this.id = id;
        this.des = des;
        this.name = name;
        this.topic = topic;
        this.icon = icon;
    }
}
