package io.welvonix.game.model.entity;

/**
 * A video address answer of the third-party parser; nothing reads its fields.
 */
public class VideoModel {
}
