/*
 * Holds one image address in a single public url string field.
 */
package io.welvonix.game.model.entity;

public class ImageUrl {
    public String url;
}
