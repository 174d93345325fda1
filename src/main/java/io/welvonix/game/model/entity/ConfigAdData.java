package io.welvonix.game.model.entity;

/**
 * An advertisement of the start configuration; nothing reads its fields.
 */
public class ConfigAdData {
}
