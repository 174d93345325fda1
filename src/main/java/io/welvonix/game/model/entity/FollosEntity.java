package io.welvonix.game.model.entity;

/**
 * Request body naming the user to follow.
 */
public class FollosEntity {
    public String followed_id;

    /**
     * The id is stored as given; it is not checked for null or empty.
     */
    public FollosEntity(String followed_id) {
        this.followed_id = followed_id;
    }
}
