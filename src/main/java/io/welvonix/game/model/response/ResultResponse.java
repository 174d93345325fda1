package io.welvonix.game.model.response;

/**
 * Answer of the outside video parser; no caller reads it.
 */
public class ResultResponse<T> {
}
