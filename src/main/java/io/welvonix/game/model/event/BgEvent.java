package io.welvonix.game.model.event;

/**
 * Carries the new profile background image.
 */
public class BgEvent {
    /**
     * No constructor argument; set bgAvatar before posting, or subscribers get null.
     */
    public String bgAvatar;
}
