package io.welvonix.game.api;

import rx.Subscriber;

/**
 * Hands the parsed body to onSuccess, and any failure, as an HttpException with the server's
 * message and status, to onFailure.
 */
public abstract class ApiSubscriber<T> extends Subscriber<T> {

    /**
     * Completion needs no handling; results arrive through onNext.
     */
    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        // onFailure does nothing unless overridden, so an unhandled failure is dropped silently.
        onFailure(ApiErrorConverter.toHttpException(e));
    }

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    protected abstract void onSuccess(T t);

    protected void onFailure(HttpException e) {
    }
}
