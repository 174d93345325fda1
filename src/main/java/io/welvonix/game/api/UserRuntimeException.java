package io.welvonix.game.api;

/**
 * A failure with a message meant for the user, such as a failed upload.
 */
public class UserRuntimeException extends RuntimeException {
    /**
     * Unchecked, so it can be thrown inside Rx functions without being declared.
     */
    public UserRuntimeException(String message) {
        super(message);
    }
}
