package io.welvonix.game.model.entity;

/**
 * An image of a news entry; nothing reads its fields.
 */
public class ImageEntity {
}
