package io.welvonix.game.api;

/**
 * A failed call with the server's message and the HTTP status (1000 when there was no answer).
 */
public class HttpException extends MyNetException {
    public String message;
    public int code;

    public HttpException(Throwable cause, int code) {
        super(cause == null ? null : cause.getMessage(), cause);
        // A null cause leaves both messages null. The field is what getMessage returns.
        this.message = cause == null ? null : cause.getMessage();
        this.code = code;
    }

    @Override
    public String getMessage() {
        return message;
    }
}
