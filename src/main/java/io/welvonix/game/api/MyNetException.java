package io.welvonix.game.api;

/**
 * A failed network call as the views receive it.
 */
public class MyNetException extends Exception {
    /**
     * The message may be null, as it is when HttpException gets a null cause.
     */
    public MyNetException(String message, Throwable cause) {
        super(message, cause);
    }
}
