package io.welvonix.game.model.entity.post;

/**
 * Request body of the anonymous login.
 */
public class AnomousBody {
    public String device_id;

    /**
     * Takes the id as given; nothing checks it for null or empty.
     */
    public AnomousBody(String device_id) {
        this.device_id = device_id;
    }
}
