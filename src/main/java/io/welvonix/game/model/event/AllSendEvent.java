package io.welvonix.game.model.event;

/**
 * Bus event without payload.
 */
public class AllSendEvent {
}
