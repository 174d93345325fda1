package io.welvonix.game.api;

/**
 * The older presenters' name for {@link ApiErrorConverter}.
 */
public final class NetExceptionHandler {
    private NetExceptionHandler() {
    }

    /**
     * This is the same conversion that NetSubscriber and ProgressSubscriber apply before their
     * onError(HttpException).
     */
    public static HttpException handleException(Throwable e) {
        return ApiErrorConverter.toHttpException(e);
    }
}
