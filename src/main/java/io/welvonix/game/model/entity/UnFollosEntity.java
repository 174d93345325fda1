/*
 * Single-field payload holding a followed_id, which the constructor sets directly.
 */
package io.welvonix.game.model.entity;

public class UnFollosEntity {
    public String followed_id;

    public UnFollosEntity(String followed_id) {
        this.followed_id = followed_id;
    }
}
