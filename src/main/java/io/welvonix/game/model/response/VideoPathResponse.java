package io.welvonix.game.model.response;

/**
 * Answer of the outside video path service; no caller reads it.
 */
public class VideoPathResponse {
}
